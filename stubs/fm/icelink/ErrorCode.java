package fm.icelink;

// Stand-in for fm.icelink.ErrorCode from the IceLink SDK, which no registry serves: only the members this tree calls.
public enum ErrorCode {
    ConnectionInternalError, ConnectionInvalidArchitecture, ConnectionNotEstablished, ConnectionTransportClosed, ConnectionTransportStartError, MediaTransportFailed, StunTurnUnsupportedTransportProtocol, StunTurnWrongCredentials
}
