package fm.liveswitch;

// Stand-in for fm.liveswitch.VideoFormat from the LiveSwitch SDK, which no registry serves: a video format: codec or raw pixel layout, with the 90 kHz video clock.
public class VideoFormat extends MediaFormat<VideoFormat> {
    public VideoFormat(String name, int clockRate) {
        super(name, clockRate);
    }

    public static String getVp8Name() {
        return "VP8";
    }

    public static String getRgbName() {
        return "RGB";
    }

    public static String getBgrName() {
        return "BGR";
    }

    public static VideoFormat getRgb() {
        return new VideoFormat(getRgbName(), 90000);
    }

    public static VideoFormat getBgr() {
        return new VideoFormat(getBgrName(), 90000);
    }
}
