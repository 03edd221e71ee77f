package fm.liveswitch;

// Stand-in for fm.liveswitch.WebSocketOpenArgs from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class WebSocketOpenArgs {
    private IAction1<WebSocketOpenFailureArgs> onFailure;

    /**
     * Each setter but setOnFailure drops its value here, where the SDK class keeps it.
     */
    public void setHeaders(ManagedConcurrentDictionary<String,String> value) {
    }

    public void setKeepAliveInterval(int value) {
    }

    public void setOnFailure(IAction1<WebSocketOpenFailureArgs> value) {
        onFailure = value;
    }

    public IAction1<WebSocketOpenFailureArgs> getOnFailure() {
        return onFailure;
    }

    public void setOnReceive(Object value) {
    }

    public void setOnStreamFailure(IAction1<WebSocketStreamFailureArgs> value) {
    }

    public void setOnSuccess(IAction1<WebSocketOpenSuccessArgs> value) {
    }

    public void setRelayPort(RelayPort value) {
    }

    public void setSender(WssServiceConnection value) {
    }

    public void setStreamTimeout(int value) {
    }
}
