package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): the SDK's tick unit (100 ns).
public class Constants {
    public static int getTicksPerMicrosecond() {
        return 10;
    }

    public static int getTicksPerMillisecond() {
        return 10000;
    }

    public static long getTicksPerSecond() {
        return 10000000L;
    }
}
