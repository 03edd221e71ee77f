package fm.icelink;

// Stand-in for fm.icelink.IceConnectionState from the IceLink SDK, which no registry serves: only the members this tree calls.
public enum IceConnectionState {
    Checking, Closed, Connected, Disconnected, Failed, New
}
