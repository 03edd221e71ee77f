package fm.liveswitch;

// Stand-in for fm.liveswitch.PathUtility from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class PathUtility {
    public static String getTempPath() {
        return null;
    }
}
