package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): a logger for one tag; a scope, where given, names the object the message is about.
public interface ILog {
    boolean getIsVerboseEnabled();

    boolean getIsDebugEnabled();

    boolean getIsInfoEnabled();

    void verbose(String message);

    void verbose(String scope, String message);

    void debug(String message);

    void debug(String message, Exception ex);

    void debug(String scope, String message);

    void info(String message);

    void info(String scope, String message);

    void warn(String message);

    void warn(String scope, String message);

    void warn(String scope, String message, Exception ex);

    void error(String message);

    void error(String message, Exception ex);

    void error(String scope, String message, Exception ex);
}
