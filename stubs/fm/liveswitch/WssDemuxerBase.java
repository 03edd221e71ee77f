package fm.liveswitch;

// Stand-in for fm.liveswitch.WssDemuxerBase from the LiveSwitch SDK, which no registry serves: it keeps the relay port and a lock; demultiplexing received packets is not part of the stand-in, so the event hooks are not raised and the counters stay at zero.
public abstract class WssDemuxerBase {
    public WssDemuxerBase(RelayPort relayPort, WssDepacketizer wssDepacketizer) {
        __relayPort = relayPort;
    }

    public void addOnConnectionStateUpdate(String value, IAction1<ConnectionState> iAction1) {
    }

    public void addOnKeyFrameRequestReceived(String value, IAction0 iAction0) {
    }

    public void addOnMediaChangeResponse(String value, IAction1<WssChangeMediaParametersResponse> iAction1) {
    }

    public void addOnSignallingMessage(String value, IAction1<Message> iAction1) {
    }

    public long bytesReceived(int value) {
        return 0;
    }

    public void close() {
    }

    public long messagesReceived(int value) {
        return 0;
    }

    public void onReceived(WebSocketReceiveArgs webSocketReceiveArgs) {
    }

    public void removeOnConnectionStateUpdate(String value, IAction1<ConnectionState> iAction1) {
    }

    public void removeOnKeyFrameRequestReceived(String value, IAction0 iAction0) {
    }

    public void removeOnMediaChangeResponse(String value, IAction1<WssChangeMediaParametersResponse> iAction1) {
    }

    public void removeOnSignallingMessage(String value, IAction1<Message> iAction1) {
    }

    public void raiseEncodedFrameReceived(String value, WssMediaPacket wssMediaPacket) {
    }

    protected final Object __lock = new Object();

    protected RelayPort __relayPort;
}
