package fm.icelink;

// Stand-in for fm.icelink.VirtualAdapter from the IceLink SDK, which no registry serves: only the members this tree calls.
public class VirtualAdapter {
    public String getIPAddress() {
        return null;
    }
}
