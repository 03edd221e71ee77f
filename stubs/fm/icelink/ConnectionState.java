package fm.icelink;

// Stand-in for fm.icelink.ConnectionState from the IceLink SDK, which no registry serves: only the members this tree calls.
public enum ConnectionState {
    Closed, Closing, Connected, Connecting, Failed, Failing, Initializing, New
}
