package fm.icelink;

// Stand-in for fm.icelink.IceTransportState from the IceLink SDK, which no registry serves: only the members this tree calls.
public enum IceTransportState {
    Checking, Closed, Connected, Disconnected, Failed, New
}
