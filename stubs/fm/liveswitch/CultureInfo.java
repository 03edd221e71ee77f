package fm.liveswitch;

import java.util.Locale;

// Stand-in for the LiveSwitch SDK (no registry serves it): a culture for number formatting, backed by a Locale.
public class CultureInfo {
    private static final CultureInfo invariant = new CultureInfo(Locale.ROOT);
    private final Locale locale;

    private CultureInfo(Locale locale) {
        this.locale = locale;
    }

    public static CultureInfo getInvariantCulture() {
        return invariant;
    }

    public Locale getLocale() {
        return locale;
    }
}
