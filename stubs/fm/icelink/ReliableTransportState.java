package fm.icelink;

// Stand-in for fm.icelink.ReliableTransportState from the IceLink SDK, which no registry serves: only the members this tree calls.
public enum ReliableTransportState {
    Closed, Closing, Connected, Failed, New, Opening
}
