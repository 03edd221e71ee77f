package fm.liveswitch.vp8;

// Stand-in for fm.liveswitch.vp8.Utility from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class Utility {
    public static boolean isKeyFrame(fm.liveswitch.DataBuffer dataBuffer) {
        return false;
    }
}
