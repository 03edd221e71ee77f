package fm.liveswitch;

// Stand-in for fm.liveswitch.StreamDirectionHelper from the LiveSwitch SDK, which no registry serves: which halves of a stream direction are on.
public class StreamDirectionHelper {
    public static boolean isSendEnabled(StreamDirection direction) {
        return direction == StreamDirection.SendReceive || direction == StreamDirection.SendOnly;
    }

    public static boolean isReceiveEnabled(StreamDirection direction) {
        return direction == StreamDirection.SendReceive || direction == StreamDirection.ReceiveOnly;
    }

    public static boolean isReceiveDisabled(String direction) {
        return !isReceiveEnabled(StreamDirection.valueOf(direction));
    }
}
