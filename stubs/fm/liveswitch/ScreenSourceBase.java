package fm.liveswitch;

// Stand-in for fm.liveswitch.ScreenSourceBase from the LiveSwitch SDK, which no registry serves: a screen-capture source with its region and frame rate.
public abstract class ScreenSourceBase extends MediaSource<VideoFormat, VideoFrame> {
    private ScreenConfig config;
    private final double targetFrameRate;

    public ScreenSourceBase(VideoFormat outputFormat, ScreenConfig config) {
        super(outputFormat);
        this.config = config;
        this.targetFrameRate = config.getFrameRate();
    }

    public ScreenConfig getConfig() {
        return config;
    }

    public void setConfig(ScreenConfig value) {
        config = value;
    }

    public double getFrameRate() {
        return config.getFrameRate();
    }

    public double getTargetFrameRate() {
        return targetFrameRate;
    }
}
