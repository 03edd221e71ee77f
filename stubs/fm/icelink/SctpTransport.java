package fm.icelink;

// Stand-in for fm.icelink.SctpTransport from the IceLink SDK, which no registry serves: only the members this tree calls.
public class SctpTransport {
    public SctpTransport(Object value, Scheduler scheduler, BundleTransport bundleTransport, BundleTransport bundleTransport2, int value2, int value3, long value4) {
    }

    public void addOnStateChange(IAction1<SctpTransport> iAction1) {
    }

    public Error getError() {
        return null;
    }

    public Object getId() {
        return null;
    }

    public SctpTransportState getState() {
        return null;
    }

    public void removeOnStateChange(IAction1<SctpTransport> iAction1) {
    }

    public void start() {
    }

    public void stop() {
    }
}
