package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): a monotonic clock, in ticks (100 ns) and in milliseconds.
public class ManagedStopwatch {
    public static long getTimestamp() {
        return System.nanoTime() / 100;
    }

    public static long getTimestampMillis() {
        return System.nanoTime() / 1000000;
    }
}
