package fm.liveswitch;

import java.util.Date;

// Stand-in for the LiveSwitch SDK (no registry serves it): ISO 8601 text of a date, in UTC.
public class Iso8601Timestamp {
    public static String dateTimeToIso8601(Date date) {
        return date.toInstant().toString();
    }
}
