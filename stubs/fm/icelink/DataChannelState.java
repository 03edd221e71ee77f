package fm.icelink;

// Stand-in for fm.icelink.DataChannelState from the IceLink SDK, which no registry serves: only the members this tree calls.
public enum DataChannelState {
    Closed, Closing, Connected, Failed
}
