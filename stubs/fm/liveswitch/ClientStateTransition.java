package fm.liveswitch;

// Stand-in for fm.liveswitch.ClientStateTransition from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class ClientStateTransition {
    private long _incrementalTime;
    private String _state;
    private String _timestamp;
    private long _totalElapsedTime;

    public long getIncrementalTime() {
        return _incrementalTime;
    }

    public String getState() {
        return _state;
    }

    public String getTimestamp() {
        return _timestamp;
    }

    public long getTotalElapsedTime() {
        return _totalElapsedTime;
    }

    public void setIncrementalTime(long value) {
        _incrementalTime = value;
    }

    public void setState(String value) {
        _state = value;
    }

    public void setTimestamp(String value) {
        _timestamp = value;
    }

    public void setTotalElapsedTime(long value) {
        _totalElapsedTime = value;
    }
}
