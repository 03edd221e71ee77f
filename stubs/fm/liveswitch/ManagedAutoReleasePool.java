package fm.liveswitch;

// Stand-in for fm.liveswitch.ManagedAutoReleasePool from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class ManagedAutoReleasePool {
    public void loopBegin() {
    }

    public void loopEnd() {
    }
}
