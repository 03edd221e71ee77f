package fm.icelink;

// Stand-in for fm.icelink.RtpVideoTransport from the IceLink SDK, which no registry serves: only the members this tree calls.
public class RtpVideoTransport {
    public RtpVideoTransport(Object value, Object value2, Object value3, Object value4, Object value5, Object value6, IceTransport iceTransport, Object value7) {
    }
}
