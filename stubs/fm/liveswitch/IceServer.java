package fm.liveswitch;

// Stand-in for fm.liveswitch.IceServer from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class IceServer {
    public IceServer(String value) {
    }

    public IceServer(String value, String value2, String value3) {
    }
}
