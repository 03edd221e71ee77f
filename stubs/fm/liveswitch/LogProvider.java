package fm.liveswitch;

import java.text.SimpleDateFormat;
import java.util.Date;

// Stand-in for the LiveSwitch SDK (no registry serves it): the base of a log target, with its lowest level.
public abstract class LogProvider {
    private LogLevel level = LogLevel.Info;

    public LogLevel getLevel() {
        return level;
    }

    public void setLevel(LogLevel level) {
        this.level = level;
    }

    public abstract void doLog(LogEvent e);

    /** The time of a record as the prefix of its line. */
    protected String getPrefixTimestamp(Date timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(timestamp);
    }
}
