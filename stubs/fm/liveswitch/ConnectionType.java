package fm.liveswitch;

// Stand-in for fm.liveswitch.ConnectionType from the LiveSwitch SDK, which no registry serves: the names of the connection types.
public class ConnectionType {
    public static String getPeer() {
        return "peer";
    }

    public static String getSfu() {
        return "sfu";
    }
}
