/*
 * Renders video buffers into a JavaFX ImageView. renderBuffer converts each VideoBuffer to an AWT
 * BufferedImage through ImageUtility, then to a JavaFX Image, and hands it to renderImage.
 * renderImage recomputes the view's position and fit size with LayoutFrame.getScaledFrame only
 * when the view bounds, the image size or the scale mode have changed since the last placement;
 * the _last fields track these. Mirroring flips the view horizontally through its X scale, and the
 * scale mode toggles aspect-ratio preservation. Every constructor calls initialize, which checks
 * the input format and supplies a view.
 */
package fm.liveswitch.java;

import fm.liveswitch.IVideoOutput;
import fm.liveswitch.LayoutFrame;
import fm.liveswitch.LayoutScale;
import fm.liveswitch.VideoBuffer;
import fm.liveswitch.VideoFormat;
import fm.liveswitch.ViewSink;

import java.awt.image.BufferedImage;

import javafx.embed.swing.SwingFXUtils;
import javafx.geometry.Bounds;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import jcpg.ad;

public class ImageViewSink extends ViewSink<ImageView> {
    /**
     * Scale mode read by renderImage when computing the view frame; it starts as Contain.
     */
    private LayoutScale _viewScale = LayoutScale.Contain;
    private boolean _viewMirror = false;
    private ImageView _view;

    /**
     * Dimensions from the last frame computation; because they start at zero, the first render
     * with any nonzero size computes a frame.
     */
    double _lastImageWidth = 0;
    double _lastImageHeight = 0;
    double _lastBoundsWidth = 0;
    double _lastBoundsHeight = 0;
    /**
     * Starts equal to _viewScale, so after the first render a scale change on its own is enough to
     * trigger a recomputation.
     */
    LayoutScale _lastViewScale = _viewScale;

    public ImageViewSink() {
        super(VideoFormat.getRgb());

        initialize(null);
    }

    public ImageViewSink(IVideoOutput output) {
        super(output);

        initialize(null);
    }

    public ImageViewSink(IVideoOutput[] outputs) {
        super(outputs);

        initialize(null);
    }

    /**
     * Creates an ImageViewSink that renders to an existing ImageView.
     * @param view The ImageView to use for rendering.
     */
    public ImageViewSink(ImageView view) {
        super(VideoFormat.getRgb());

        initialize(view);
    }

    /**
     * Creates an ImageViewSink that renders to an existing ImageView.
     * @param view The ImageView to use for rendering.
     * @param output The external output to send frames to.
     */
    public ImageViewSink(ImageView view, IVideoOutput output) {
        super(output);

        initialize(view);
    }

    /**
     * Creates an ImageViewSink that renders to an existing ImageView.
     * @param view The ImageView to use for rendering.
     * @param outputs The external outputs to send frames to.
     */
    public ImageViewSink(ImageView view, IVideoOutput[] outputs) {
        super(outputs);

        initialize(view);
    }

    private void initialize(ImageView view) {
        // Runs after the superclass constructor has fixed the input format, so every constructor
        // variant is checked; any format other than BGR or RGB throws before a view is assigned.
        String format = getInputFormat().getName();
        if (!format.equals(VideoFormat.getBgrName()) && !format.equals(VideoFormat.getRgbName())) {
            throw new RuntimeException(ad.a(45682));
        }

        // With no view given, the sink creates its own ImageView, which getView exposes.
        _view = (view != null ? view : new ImageView());
    }

    @Override
    public String getLabel() {
        return ad.a(45683);
    }

    @Override
    public boolean getViewMirror() {
        return _viewMirror;
    }

    @Override
    public LayoutScale getViewScale() {
        return _viewScale;
    }

    @Override
    public ImageView getView() {
        return _view;
    }

    @Override
    public void renderBuffer(VideoBuffer buffer) {
        BufferedImage image = ImageUtility.bufferToBufferedImage(buffer);
        renderImage(SwingFXUtils.toFXImage(image, null));
    }

    public void renderImage(Image image) {
        if (image != null) {
            // Reads the scale once so that the change check, the frame computation and the cached
            // value all use the same mode within one call.
            LayoutScale viewScale = _viewScale;

            Bounds bounds = _view.getBoundsInParent();
            if (bounds != null) {
                double boundsWidth = bounds.getWidth();
                double boundsHeight = bounds.getHeight();

                double imageWidth = image.getWidth();
                double imageHeight = image.getHeight();

                // For example, a steady stream of 640x480 images into an unchanged 1280x720 view
                // skips this block after the first frame; only a resized view, a new resolution or
                // a scale change recomputes the frame.
                if (boundsWidth != _lastBoundsWidth ||
                        boundsHeight != _lastBoundsHeight ||
                        imageWidth != _lastImageWidth ||
                        imageHeight != _lastImageHeight ||
                        viewScale != _lastViewScale) {

                    // The casts truncate, so bounds 799.6 wide are scaled as 799.
                    LayoutFrame sourceFrame = LayoutFrame.getScaledFrame(
                            viewScale,
                            (int) boundsWidth,
                            (int) boundsHeight,
                            (int) imageWidth,
                            (int) imageHeight);

                    // Update view layout to account for change in image dimensions.
                    _view.setX(sourceFrame.getX());
                    _view.setY(sourceFrame.getY());
                    _view.setFitWidth(sourceFrame.getWidth());
                    _view.setFitHeight(sourceFrame.getHeight());

                    // The cache is updated only after the new frame has been applied to the view.
                    _lastBoundsWidth = boundsWidth;
                    _lastBoundsHeight = boundsHeight;
                    _lastImageWidth = imageWidth;
                    _lastImageHeight = imageHeight;
                    _lastViewScale = viewScale;
                }
            }

            // The image is set on every non-null call whether or not the layout changed; a null
            // image is ignored, leaving the previous one on screen.
            _view.setImage(image);
        }
    }

    @Override
    public void setViewMirror(boolean mirror) {
        _viewMirror = mirror;
        if (mirror) {
            // A negative X scale flips the view horizontally without changing its size.
            _view.setScaleX(-1.0);
        }
        else {
            _view.setScaleX(1.0);
        }
    }

    @Override
    public void setViewScale(LayoutScale scale) {
        _viewScale = scale;
        // Stretch turns off ratio preservation so the fit width and height may distort the image;
        // every other scale keeps the aspect ratio.
        if (scale == LayoutScale.Stretch) {
            _view.setPreserveRatio(false);
        } else {
            _view.setPreserveRatio(true);
        }
    }
}
