package fm.icelink;

// Stand-in for fm.icelink.DatagramSocketCreateArgs from the IceLink SDK, which no registry serves: only the members this tree calls.
public class DatagramSocketCreateArgs {
    public Object getIPv6() {
        return null;
    }
}
