package fm.icelink;

// Stand-in for fm.icelink.TransportType from the IceLink SDK, which no registry serves: only the members this tree calls.
public enum TransportType {
    DtlsTransport, Gatherer, IceTransport, MediaTransport, ReliableDataTransport, SctpTransport, SrtpTransport, Unset
}
