package fm.liveswitch;

// Stand-in for fm.liveswitch.ConnectionConfig from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class ConnectionConfig {
    public void setLocalVideoDisabled(boolean value) {
    }
}
