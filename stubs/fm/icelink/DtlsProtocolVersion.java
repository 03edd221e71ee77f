package fm.icelink;

// Stand-in for fm.icelink.DtlsProtocolVersion from the IceLink SDK, which no registry serves: only the members this tree calls.
public enum DtlsProtocolVersion {
    Dtls10, Dtls12
}
