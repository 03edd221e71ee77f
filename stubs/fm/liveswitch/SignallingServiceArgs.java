package fm.liveswitch;

// Stand-in for fm.liveswitch.SignallingServiceArgs from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class SignallingServiceArgs {
    public void setChannel(String value) {
    }

    public void setDataJson(String value) {
    }

    public void setOnFailure(IAction1<SignallingServiceFailureArgs> value) {
    }

    public void setOnSuccess(IAction1<SignallingServiceSuccessArgs> value) {
    }
}
