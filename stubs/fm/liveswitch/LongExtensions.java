package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): long to text.
public class LongExtensions {
    public static String toString(Long value) {
        return String.valueOf(value);
    }
}
