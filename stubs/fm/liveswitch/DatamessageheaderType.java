package fm.liveswitch;

// Stand-in for fm.liveswitch.DatamessageheaderType from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class DatamessageheaderType {
    public static int getConnectionId() {
        return 0;
    }
}
