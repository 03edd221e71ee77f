package fm.liveswitch;

// Stand-in for fm.liveswitch.WebSocketOpenFailureArgs from the LiveSwitch SDK, which no registry serves: why a WebSocket did not open.
public class WebSocketOpenFailureArgs {
    private final Integer statusCode;
    private final Exception exception;

    public WebSocketOpenFailureArgs(Integer statusCode, Exception exception) {
        this.statusCode = statusCode;
        this.exception = exception;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public Exception getException() {
        return exception;
    }
}
