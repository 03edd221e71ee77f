package fm.liveswitch;

// Stand-in for fm.liveswitch.SignallingServiceFailureArgs from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class SignallingServiceFailureArgs {
    public Exception getException() {
        return null;
    }

    public SignallingFailureSource getSource() {
        return null;
    }
}
