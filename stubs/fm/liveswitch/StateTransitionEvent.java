package fm.liveswitch;

// Stand-in for fm.liveswitch.StateTransitionEvent from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class StateTransitionEvent {
    private long _incrementalTime;
    private String _timestamp;
    private long _totalElapsedTime;
    private String _type;

    public long getIncrementalTime() {
        return _incrementalTime;
    }

    public String getTimestamp() {
        return _timestamp;
    }

    public long getTotalElapsedTime() {
        return _totalElapsedTime;
    }

    public String getType() {
        return _type;
    }

    public void setIncrementalTime(long value) {
        _incrementalTime = value;
    }

    public void setTimestamp(String value) {
        _timestamp = value;
    }

    public void setTotalElapsedTime(long value) {
        _totalElapsedTime = value;
    }

    public void setType(String value) {
        _type = value;
    }
}
