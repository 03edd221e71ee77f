package fm.liveswitch;

// Stand-in for fm.liveswitch.LayoutFrame from the LiveSwitch SDK, which no registry serves: a rectangle
// in a layout, and the fitting of an image into a view.
public class LayoutFrame {
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public LayoutFrame(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The frame an image of imageWidth x imageHeight takes in a view of viewWidth x viewHeight:
     * Stretch fills the view, Contain fits the whole image, Cover fills the view and crops; the
     * frame is centred.
     */
    public static LayoutFrame getScaledFrame(LayoutScale scale, int viewWidth, int viewHeight, int imageWidth, int imageHeight) {
        if (scale == LayoutScale.Stretch || imageWidth <= 0 || imageHeight <= 0) {
            return new LayoutFrame(0, 0, viewWidth, viewHeight);
        }
        double sx = (double) viewWidth / imageWidth;
        double sy = (double) viewHeight / imageHeight;
        double s = scale == LayoutScale.Contain ? Math.min(sx, sy) : Math.max(sx, sy);
        int width = (int) Math.round(imageWidth * s);
        int height = (int) Math.round(imageHeight * s);
        return new LayoutFrame((viewWidth - width) / 2, (viewHeight - height) / 2, width, height);
    }
}
