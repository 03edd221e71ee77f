package fm.liveswitch;

import java.util.HashMap;

// Stand-in for fm.liveswitch.LogContext from the LiveSwitch SDK, which no registry serves: named values attached to log records.
public class LogContext {
    private final HashMap<String, String> values = new HashMap<String, String>();

    @Override
    public LogContext clone() {
        LogContext copy = new LogContext();
        copy.values.putAll(values);
        return copy;
    }
}
