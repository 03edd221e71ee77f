package fm.liveswitch;

// Stand-in for fm.liveswitch.NoWebSocketMediaServersAvailableEventArgs from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class NoWebSocketMediaServersAvailableEventArgs {
    public NoWebSocketMediaServersAvailableEventArgs(int value) {
    }
}
