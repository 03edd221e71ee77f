package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): double to text.
public class DoubleExtensions {
    public static String toString(Double value) {
        return String.valueOf(value);
    }
}
