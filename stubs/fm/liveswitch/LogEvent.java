package fm.liveswitch;

import java.util.Date;

// Stand-in for the LiveSwitch SDK (no registry serves it): one log record.
public class LogEvent {
    private final LogLevel level;
    private final String tag;
    private final String scope;
    private final String message;
    private final Exception exception;
    private final Date timestamp = new Date();

    public LogEvent(LogLevel level, String tag, String scope, String message, Exception exception) {
        this.level = level;
        this.tag = tag;
        this.scope = scope;
        this.message = message;
        this.exception = exception;
    }

    public LogLevel getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public String getScope() {
        return scope;
    }

    public String getMessage() {
        return message;
    }

    public Exception getException() {
        return exception;
    }

    public Date getTimestamp() {
        return timestamp;
    }
}
