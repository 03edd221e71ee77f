package fm.liveswitch;

// Stand-in for fm.liveswitch.MessageType from the LiveSwitch SDK, which no registry serves: the names
// of the signalling message types this tree reads.
public class MessageType {
    public static String getUseWebSocketService() {
        return "useWebSocketService";
    }

    public static String getWebSocketMediaStreamInfo() {
        return "webSocketMediaStreamInfo";
    }
}
