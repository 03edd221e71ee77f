package fm.liveswitch;

// Stand-in for fm.liveswitch.WssConnectionOpenAwaitArgs from the LiveSwitch SDK, which no registry serves: a connection that waits for a WebSocket service connection to open, and the promise it waits on.
public class WssConnectionOpenAwaitArgs {
    private final String requestingConnectionId;
    private final Promise<WssServiceConnection> promise;

    public WssConnectionOpenAwaitArgs(String requestingConnectionId, Promise<WssServiceConnection> promise) {
        this.requestingConnectionId = requestingConnectionId;
        this.promise = promise;
    }

    public String getRequestingConnectionId() {
        return requestingConnectionId;
    }

    public Promise<WssServiceConnection> getPromise() {
        return promise;
    }
}
