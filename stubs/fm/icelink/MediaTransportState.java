package fm.icelink;

// Stand-in for fm.icelink.MediaTransportState from the IceLink SDK, which no registry serves: only the members this tree calls.
public enum MediaTransportState {
    Failed, Started, Stopped
}
