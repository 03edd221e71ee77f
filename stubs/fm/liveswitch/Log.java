package fm.liveswitch;

import java.util.logging.Level;
import java.util.logging.Logger;

// Stand-in for the LiveSwitch SDK (no registry serves it): static logging; records go to java.util.logging under the tag's name.
public class Log {
    private static LogLevel defaultLogLevel = LogLevel.Info;

    public static LogLevel getDefaultLogLevel() {
        return defaultLogLevel;
    }

    public static ILog getLogger(Class<?> tag) {
        return new Tagged(tag.getName());
    }

    public static void debug(String message) {
        write(new LogEvent(LogLevel.Debug, "fm.liveswitch", null, message, null));
    }

    public static void error(String message) {
        error(message, null);
    }

    public static void error(String message, Exception ex) {
        write(new LogEvent(LogLevel.Error, "fm.liveswitch", null, message, ex));
    }

    static void write(LogEvent e) {
        if (e.getLevel().compareTo(defaultLogLevel) < 0) {
            return;
        }
        Level level = e.getLevel() == LogLevel.Verbose ? Level.FINER : e.getLevel() == LogLevel.Debug ? Level.FINE
                : e.getLevel() == LogLevel.Info ? Level.INFO : e.getLevel() == LogLevel.Warn ? Level.WARNING : Level.SEVERE;
        String text = e.getScope() == null ? e.getMessage() : "[" + e.getScope() + "] " + e.getMessage();
        Logger.getLogger(e.getTag()).log(level, text, e.getException());
    }

    /** The logger of one tag. */
    public static class Tagged implements ILog {
        private final String tag;

        protected Tagged(String tag) {
            this.tag = tag;
        }

        private void log(LogLevel level, String scope, String message, Exception ex) {
            write(new LogEvent(level, tag, scope, message, ex));
        }

        public boolean getIsVerboseEnabled() {
            return LogLevel.Verbose.compareTo(defaultLogLevel) >= 0;
        }

        public boolean getIsDebugEnabled() {
            return LogLevel.Debug.compareTo(defaultLogLevel) >= 0;
        }

        public boolean getIsInfoEnabled() {
            return LogLevel.Info.compareTo(defaultLogLevel) >= 0;
        }

        public void verbose(String message) {
            log(LogLevel.Verbose, null, message, null);
        }

        public void verbose(String scope, String message) {
            log(LogLevel.Verbose, scope, message, null);
        }

        public void debug(String message) {
            log(LogLevel.Debug, null, message, null);
        }

        public void debug(String message, Exception ex) {
            log(LogLevel.Debug, null, message, ex);
        }

        public void debug(String scope, String message) {
            log(LogLevel.Debug, scope, message, null);
        }

        public void info(String message) {
            log(LogLevel.Info, null, message, null);
        }

        public void info(String scope, String message) {
            log(LogLevel.Info, scope, message, null);
        }

        public void warn(String message) {
            log(LogLevel.Warn, null, message, null);
        }

        public void warn(String scope, String message) {
            log(LogLevel.Warn, scope, message, null);
        }

        public void warn(String scope, String message, Exception ex) {
            log(LogLevel.Warn, scope, message, ex);
        }

        public void error(String message) {
            log(LogLevel.Error, null, message, null);
        }

        public void error(String message, Exception ex) {
            log(LogLevel.Error, null, message, ex);
        }

        public void error(String scope, String message, Exception ex) {
            log(LogLevel.Error, scope, message, ex);
        }
    }
}
