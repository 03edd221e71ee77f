package fm.liveswitch;

// Stand-in for fm.liveswitch.TimeoutTimer from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class TimeoutTimer {
    public TimeoutTimer(IAction1 iAction1, WssServiceOpenArgs wssServiceOpenArgs) {
    }

    public void start(int value) {
    }
}
