package fm.icelink;

// Stand-in for fm.icelink.SctpTransportState from the IceLink SDK, which no registry serves: only the members this tree calls.
public enum SctpTransportState {
    Closed, Connected, Failed
}
