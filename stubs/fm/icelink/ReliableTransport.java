package fm.icelink;

// Stand-in for fm.icelink.ReliableTransport from the IceLink SDK, which no registry serves: only the members this tree calls.
public class ReliableTransport {
    public ReliableTransport(Object value, SctpTransport sctpTransport, ReliableChannel[] reliableChannels, boolean value2) {
    }

    public void addOnStateChange(IAction1<ReliableTransport> iAction1) {
    }

    public Error getError() {
        return null;
    }

    public Object getId() {
        return null;
    }

    public Object getState() {
        return null;
    }

    public void removeOnStateChange(IAction1<ReliableTransport> iAction1) {
    }

    public void start(Object value, boolean value2) {
    }

    public void stop() {
    }
}
