package fm.liveswitch;

// Stand-in for fm.liveswitch.WssServiceOpenArgs from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class WssServiceOpenArgs {
    private Promise<Message> _promise;

    /**
     * Getters other than getPromise give a fixed null or zero here, not the values the SDK class
     * stores.
     */
    public Message getGatewayRequestMessage() {
        return null;
    }

    public int getNoWebSocketMediaServerTimeout() {
        return 0;
    }

    public Promise<Message> getPromise() {
        return _promise;
    }

    public IAction1<NoWebSocketMediaServersAvailableEventArgs> getRaiseNoWebSocketMediaServersAvailable() {
        return null;
    }

    public String getRequestingConnectionId() {
        return null;
    }

    public IFunction1<Message, Future<Message>> getSendToGateway() {
        return null;
    }

    public String getWmsAccessToken() {
        return null;
    }

    public Message getWmsRequestMessage() {
        return null;
    }

    public String getWmsUrl() {
        return null;
    }

    public void setPromise(Promise<Message> value) {
        _promise = value;
    }
}
