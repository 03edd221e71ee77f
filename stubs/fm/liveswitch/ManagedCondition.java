package fm.liveswitch;

// Stand-in for fm.liveswitch.ManagedCondition from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class ManagedCondition {
    public void halt() {
    }

    public void pulseAll() {
    }
}
