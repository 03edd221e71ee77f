package fm.liveswitch;

// Stand-in for fm.liveswitch.MediaControlFrame from the LiveSwitch SDK, which no registry serves: an RTCP control frame over its bytes; the fixed RTCP header is 4 bytes.
public class MediaControlFrame {
    private final DataBuffer dataBuffer;

    public MediaControlFrame(DataBuffer dataBuffer) {
        this.dataBuffer = dataBuffer;
    }

    public static int getFixedHeaderLength() {
        return 4;
    }

    public DataBuffer getDataBuffer() {
        return dataBuffer;
    }
}
