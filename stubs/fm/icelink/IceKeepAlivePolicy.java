package fm.icelink;

// Stand-in for fm.icelink.IceKeepAlivePolicy from the IceLink SDK, which no registry serves: only the members this tree calls.
public enum IceKeepAlivePolicy {
    All
}
