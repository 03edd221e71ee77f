package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): integer to text.
public class IntegerExtensions {
    public static String toString(Integer value) {
        return String.valueOf(value);
    }
}
