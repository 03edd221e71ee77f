package fm.liveswitch;

// Stand-in for fm.liveswitch.Platform from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class Platform {
    public static IPlatform getInstance() {
        return null;
    }
}
