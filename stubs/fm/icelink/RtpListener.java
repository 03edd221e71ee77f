package fm.icelink;

// Stand-in for fm.icelink.RtpListener from the IceLink SDK, which no registry serves: only the members this tree calls.
public class RtpListener {
    public RtpListener(Object value, Object value2) {
    }

    public Object getId() {
        return null;
    }

    public MediaTransportState getState() {
        return null;
    }

    public void removeOnStateChange(IAction1<RtpListener> iAction1) {
    }

    public void stop() {
    }

    public void start() {
    }
}
