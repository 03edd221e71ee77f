package fm.liveswitch;

// Stand-in for fm.liveswitch.ErrorCode from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public enum ErrorCode {
    StunTurnUnsupportedTransportProtocol, StunTurnWrongCredentials, WebSocketMediaClientFailure, WebSocketMediaServerChannelVideoStreamCapacityReached, WebSocketMediaServerRejectedConnectionTerminally, WebSocketMediaServerToMediaServerError
}
