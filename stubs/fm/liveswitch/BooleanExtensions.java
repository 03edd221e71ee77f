package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): boolean to text.
public class BooleanExtensions {
    public static String toString(boolean value) {
        return Boolean.toString(value);
    }
}
