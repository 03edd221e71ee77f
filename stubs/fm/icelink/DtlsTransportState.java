package fm.icelink;

// Stand-in for fm.icelink.DtlsTransportState from the IceLink SDK, which no registry serves: only the members this tree calls.
public enum DtlsTransportState {
    Closed, Connected, Failed
}
