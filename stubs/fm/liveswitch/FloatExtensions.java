package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): float to text, in the invariant culture unless one is given.
public class FloatExtensions {
    public static String toString(Float value) {
        return String.valueOf(value);
    }

    public static String toString(Float value, CultureInfo culture) {
        return String.format(culture.getLocale(), "%s", value);
    }
}
