/*
 * Forwards library log events to a java.util.logging Logger named after this class, mapping each
 * library level to a Java logging level. Messages longer than 2000 characters are split with
 * String.split, a regular expression, and each piece is logged as its own record with the same
 * tag, scope, timestamp and exception.
 */
package fm.liveswitch.java;

import fm.liveswitch.Log;
import fm.liveswitch.LogEvent;
import fm.liveswitch.LogLevel;
import fm.liveswitch.StringExtensions;

import java.util.logging.Level;
import java.util.logging.Logger;

import jcpg.ad;

/**
 * Log provider that targets the Java logging framework.
 */
public class LogProvider extends fm.liveswitch.LogProvider {
    private Logger logger = Logger.getLogger(LogProvider.class.getName());

    public LogProvider(){ 
        this(Log.getDefaultLogLevel());
    }

    public LogProvider(LogLevel level) {
        setLevel(level);
    }

    @Override
    public void doLog(LogEvent e) {
        String[] messages;

        // Only messages over 2000 characters are split.
        if (e.getMessage().length() > 2000) {
            messages = e.getMessage().split(ad.a(37569));
        }
        else {
            messages = new String[]{e.getMessage()};
        }

        for (String message : messages) {
            // A null tag or scope is replaced by the same fallback string.
            String tag = e.getTag() == null ? ad.a(37570) : e.getTag();
            String scope = e.getScope() == null ? ad.a(37570) : e.getScope();
            String timestamp = getPrefixTimestamp(e.getTimestamp());
            String m = StringExtensions.format(ad.a(37571), tag, scope, timestamp, message);
            
            // Debug maps to CONFIG, which the default Java logging configuration drops because its
            // threshold is INFO.
            if (e.getLevel() == LogLevel.Debug) {
                logger.log(Level.CONFIG, m, e.getException());
            }
            else if (e.getLevel() == LogLevel.Info) {
                logger.log(Level.INFO, m, e.getException());
            }
            else if (e.getLevel() == LogLevel.Warn) {
                logger.log(Level.WARNING, m, e.getException());
            }
            else if (e.getLevel() == LogLevel.Error || e.getLevel() == LogLevel.Fatal) {
                logger.log(Level.SEVERE, m, e.getException());
            }
            else {
                // Any other level is logged at Level.FINEST, the lowest level.
                logger.log(Level.FINEST, m, e.getException());
            }
        }
    }
}
