package fm.liveswitch;

// Stand-in for fm.liveswitch.WebSocketReceiveArgs from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class WebSocketReceiveArgs {
    public long getByteCount() {
        return 0;
    }
}
