package fm.icelink;

// Stand-in for fm.icelink.VirtualTcpSocket from the IceLink SDK, which no registry serves: only the members this tree calls.
public class VirtualTcpSocket {
    public VirtualTcpSocket(VirtualAdapter virtualAdapter, Object value, Object value2, Object value3) {
    }
}
