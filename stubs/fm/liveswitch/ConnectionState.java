package fm.liveswitch;

// Stand-in for fm.liveswitch.ConnectionState from the LiveSwitch SDK, which no registry serves: only the members this tree calls; the assigned values are 1, 2, ... in the order below.
public enum ConnectionState {
    Closed, Closing, Connected, Connecting, Failed, Failing, Initializing, New;

    public int getAssignedValue() {
        return ordinal() + 1;
    }

    public static ConnectionState getByAssignedValue(int value) {
        return value >= 1 && value <= values().length ? values()[value - 1] : null;
    }
}
