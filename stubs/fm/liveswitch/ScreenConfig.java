package fm.liveswitch;

// Stand-in for fm.liveswitch.ScreenConfig from the LiveSwitch SDK, which no registry serves: the captured region of the screen and the frame rate.
public class ScreenConfig {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final double frameRate;

    public ScreenConfig(int x, int y, int width, int height, double frameRate) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    public double getFrameRate() {
        return frameRate;
    }
}
