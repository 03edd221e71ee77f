package fm.icelink;

// Stand-in for fm.icelink.IceTransportOptions from the IceLink SDK, which no registry serves: only the members this tree calls.
public class IceTransportOptions {
    public IceTransportOptions(IceKeepAlivePolicy iceKeepAlivePolicy, Object value, int value2) {
    }
}
