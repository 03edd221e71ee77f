package fm.liveswitch;

// Stand-in for fm.liveswitch.SignallingClient from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class SignallingClient {
    public void endBatch() {
    }

    public SignallingClientState getState() {
        return null;
    }

    public void service(SignallingServiceArgs signallingServiceArgs) {
    }

    public void startBatch() {
    }
}
