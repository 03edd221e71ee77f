package fm.liveswitch;

// Stand-in for fm.liveswitch.WebSocketStreamFailureArgs from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class WebSocketStreamFailureArgs {
    public Exception getException() {
        return null;
    }

    public Object getStatusCode() {
        return null;
    }
}
