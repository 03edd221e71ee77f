package fm.liveswitch;

// Stand-in for fm.liveswitch.WssFrameStats from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class WssFrameStats {
    public WssFrameStats(int value) {
    }

    public long frameRate(long value) {
        return 0;
    }

    public void frameReceived(long value) {
    }

    public long getJitter() {
        return 0;
    }
}
