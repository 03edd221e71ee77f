package fm.liveswitch;

// Stand-in for fm.liveswitch.WssStreamAssignment from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class WssStreamAssignment {
    public static int getRejectedChannelVideoStreamsAtCapacity() {
        return 0;
    }

    public static int getTerminallyRejected() {
        return 0;
    }

    public static int getUnassigned() {
        return 0;
    }
}
