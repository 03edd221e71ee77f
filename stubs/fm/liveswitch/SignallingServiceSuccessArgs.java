package fm.liveswitch;

// Stand-in for fm.liveswitch.SignallingServiceSuccessArgs from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class SignallingServiceSuccessArgs {
    public String getDataJson() {
        return null;
    }
}
