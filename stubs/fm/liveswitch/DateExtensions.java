package fm.liveswitch;

import java.util.Date;

// Stand-in for the LiveSwitch SDK (no registry serves it): the current date.
public class DateExtensions {
    public static Date getUtcNow() {
        return new Date();
    }
}
