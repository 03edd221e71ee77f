package fm.icelink;

// Stand-in for fm.icelink.IMediaTransport from the IceLink SDK, which no registry serves: only the members this tree calls.
public interface IMediaTransport {
    Object getId();

    MediaTransportState getState();

    void removeOnStateChange(IAction1<IMediaTransport> iAction1);
}
