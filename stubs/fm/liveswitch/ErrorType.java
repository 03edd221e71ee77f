package fm.liveswitch;

// Stand-in for fm.liveswitch.ErrorType from the LiveSwitch SDK, which no registry serves: the names of
// the server error types this tree checks.
public class ErrorType {
    public static String getServerNoWebSocketMediaServersAvailable() {
        return "serverNoWebSocketMediaServersAvailable";
    }

    public static String getWebSocketServiceForbidden() {
        return "webSocketServiceForbidden";
    }
}
