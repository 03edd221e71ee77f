package fm.icelink;

// Stand-in for fm.icelink.VirtualUdpSocket from the IceLink SDK, which no registry serves: only the members this tree calls.
public class VirtualUdpSocket {
    public VirtualUdpSocket(VirtualAdapter virtualAdapter, Object value) {
    }
}
