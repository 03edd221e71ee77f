package fm.icelink;

// Stand-in for fm.icelink.BundleTransport from the IceLink SDK, which no registry serves: only the members this tree calls.
public class BundleTransport {
    public BundleTransport(IceTransport iceTransport, Object value) {
    }

    public Object getId() {
        return null;
    }

    public void setDtlsTransport(DtlsTransport value) {
    }

    public void stop() {
    }

    public void addRtpListener(RtpListener rtpListener, String value) {
    }
}
