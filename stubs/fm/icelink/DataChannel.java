package fm.icelink;

// Stand-in for fm.icelink.DataChannel from the IceLink SDK, which no registry serves: only the members this tree calls.
public class DataChannel {
    public void addOnStateChange(IAction1<DataChannel> iAction1) {
    }

    public ReliableChannel getInnerDataChannel() {
        return null;
    }

    public DataChannelState getState() {
        return null;
    }

    public void removeOnStateChange(IAction1<DataChannel> iAction1) {
    }
}
