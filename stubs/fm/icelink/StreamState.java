package fm.icelink;

// Stand-in for fm.icelink.StreamState from the IceLink SDK, which no registry serves: only the members this tree calls.
public enum StreamState {
    Connected, Connecting
}
