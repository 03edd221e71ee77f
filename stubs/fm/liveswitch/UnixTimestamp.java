package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): the wall clock in Unix milliseconds.
public class UnixTimestamp {
    public static long getUtcNowMillis() {
        return System.currentTimeMillis();
    }
}
