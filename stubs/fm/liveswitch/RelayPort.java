package fm.liveswitch;

// Stand-in for fm.liveswitch.RelayPort from the LiveSwitch SDK, which no registry serves: one end of a WebSocketReceiverRelay; listeners added here hear what the relay posts to this end.
public class RelayPort {
    private final WebSocketReceiverRelay relay;

    public RelayPort(WebSocketReceiverRelay relay) {
        this.relay = relay;
    }

    public void addEventListener(IAction1<WebSocketReceiveArgs> listener) {
        relay.addEventListener(listener, this);
    }

    public void removeEventListener(IAction1<WebSocketReceiveArgs> listener) {
        relay.removeEventListener(listener, this);
    }
}
