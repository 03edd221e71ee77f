package fm.icelink;

// Stand-in for fm.icelink.RtpAudioTransport from the IceLink SDK, which no registry serves: only the members this tree calls.
public class RtpAudioTransport {
    public RtpAudioTransport(Object value, Object value2, Object value3, Object value4, Object value5, Object value6, IceTransport iceTransport, Object value7) {
    }
}
