package fm.icelink;

// Stand-in for fm.icelink.StreamSocketCreateArgs from the IceLink SDK, which no registry serves: only the members this tree calls.
public class StreamSocketCreateArgs {
    public Object getIPv6() {
        return null;
    }

    public Object getSecure() {
        return null;
    }

    public Object getServer() {
        return null;
    }
}
