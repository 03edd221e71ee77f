package fm.liveswitch.java;

import fm.liveswitch.IVideoOutput;
import fm.liveswitch.LayoutScale;
import fm.liveswitch.VideoBuffer;
import fm.liveswitch.VideoFormat;
import fm.liveswitch.ViewSink;

import java.awt.Image;

import jcpg.ad;

/**
 * Represents a video sink which wraps a Java video component.
 */
public class VideoComponentSink extends ViewSink<VideoComponent> {

    /**
     * The component that every property call delegates to; it is fixed after construction.
     */
    private VideoComponent _view;

    /**
     * Without inputs, the sink expects RGB frames.
     */
    public VideoComponentSink() {
        super(VideoFormat.getRgb());
        initialize(null);
    }

    /**
     * The input format comes from the upstream output, and initialize rejects anything but RGB or
     * BGR.
     */
    public VideoComponentSink(IVideoOutput input) {
        super(input);
        initialize(null);
    }

    public VideoComponentSink(IVideoOutput[] inputs) {
        super(inputs);
        initialize(null);
    }

    /**
     * Renders into the supplied component; a null view gets a new one.
     */
    public VideoComponentSink(VideoComponent view) {
        super(VideoFormat.getRgb());
        initialize(view);
    }

    public VideoComponentSink(VideoComponent view, IVideoOutput input) {
        super(input);
        initialize(view);
    }

    public VideoComponentSink(VideoComponent view, IVideoOutput[] inputs) {
        super(inputs);
        initialize(view);
    }

    /**
     * Runs after the base constructor has set the input format, which the check reads. Throws for
     * any format other than BGR or RGB.
     */
    private void initialize(VideoComponent view) {
        if (!getInputFormat().getName().equals(VideoFormat.getBgrName()) && !getInputFormat().getName().equals(VideoFormat.getRgbName())) {
            throw new RuntimeException(ad.a(9259));
        }
        // A supplied view may be used elsewhere as well; hint, mirror and scale changes made
        // through this sink apply to it directly.
        _view = view == null ? new VideoComponent() : view;
    }

    @Override
    public VideoComponent getView() {
        // Always the same instance for the lifetime of this sink.
        return _view;
    }    

    /**
     * The interpolation value that will be used to alpha blend the interpolation
     * algorithm with the nearest-neighbor algorithm. This hint determines whether
     * to use some weight of the high-quality interpolation algorithm along with
     * the nearest-neighbor algorithm to help soften transitions in the results.
     *
     * @return
     *        One of the possible interpolation hint values.
     */
    public Object getAlphaInterpolation() {
        // The hint accessors forward to the view, so their values live on the component and are
        // shared by any other code that uses it. Returns null for a hint that was never set.
        return _view.getAlphaInterpolation();
    }

    /**
     * The anti-aliasing hint specifies if anti-aliasing should be used for shapes.
     * With this hint set to on, shapes are rendered with an anti-aliasing technique
     * that estimates how much of each pixel's area is covered by the shape. This
     * technique can create a smoothing effect along the edges of a shape that
     * removes the harsh jagged artifacts that appear at the edge of a shape that is
     * rendered ignoring the anti-aliasing technique. With this hint off, shapes are
     * rendered using an algorithm that simply colors each pixel in or out to make
     * the rendering decision for that pixel.
     *
     * @return
     *        One of the possible anti-alias hint values.
     */
    public Object getAntialiasing() {
        return _view.getAntialiasing();
    }

    /**
     * The color rendering hint controls whether color conversions should be encouraged
     * for producing more visually pleasing results or whether conversions should be
     * entirely suppressed.
     *
     * @return
     *        One of the key indicating that the renderer should strive to render color
     *        values exactly, or encourage web-safe colors.
     */
    public Object getColorRendering() {
        return _view.getColorRendering();
    }

    /**
     * This hint is used in the depths of the BufferedImage code when converting an
     * image with more color bits into an image with fewer color bits. The use of
     * this hint is specified in the public Java 2D API because any application that
     * either converts to a lower bit format or utilizes the createImage method in
     * the Component class would want to control this dithering behavior. In
     * addition, some Java 2D internal rendering routines turn 32-bit ARGB images
     * into 16-bit BGR images for better performance, so they would want to know if
     * they should dither for quality or no-dither for performance.
     *
     * @return
     *        One of the key indicating that the renderer should dither a conversion
     *        or simply color fill a conversion.
     */
    public Object getDithering() {
        return _view.getDithering();
    }

    /**
     * Interpolation type for algorithms which need to resample the source data.
     *
     * @return
     *        Key indicating one of the interpolation type values.
     */
    public Object getInterpolation() {
        return _view.getInterpolation();
    }

    /**
     * Gets the label.
     *
     * @return
     *        The label.
     */
    @Override
    public String getLabel() {
        return ad.a(9260);
    }

    /**
     * Rendering algorithm.
     *
     * @return
     *        Key indicating if we are to use the fastest possible rendering algorithm
     *        or the highest quality rendering algorithm.
     */
    public Object getRendering() {
        return _view.getRendering();
    }

    /**
     * This hint is a general indication of the control that the stroke engine uses
     * when deciding how to render Strokes.
     *
     * @return
     *        The stroke control hint.
     */
    public Object getStrokeControl() {
        return _view.getStrokeControl();
    }

    /**
     * Gets a value indication if the view should mirror images.
     * 
     * @return
     *      A value indication if the view should mirror images.
     */
    @Override
    public boolean getViewMirror() {
        // Mirror and scale are stored on the view and take effect at its next paint.
        return _view.getMirror();
    }

    /**
     * Gets the layout scale.
     *
     * @return
     *        The layout scale.
     */
    @Override
    public LayoutScale getViewScale() {
        return _view.getScale();
    }    

    /**
     * Renders a video buffer.
     *
     * @param buffer
     *        The video buffer.
     */
    @Override
    public void renderBuffer(VideoBuffer buffer) {
        // Each buffer becomes a new image, and the view keeps only the last one.
        Image image = ImageUtility.bufferToBufferedImage(buffer);
        renderImage(image);        
    }

    /**
     * Render the image.
     *
     * @param image
     *      The image.
     */
    public void renderImage(Image image) {
        // A null image is skipped, so the previous frame stays on screen.
        if (image != null) {
            _view.setImage(image);
        }
    }

    /**
     * The interpolation value that will be used to alpha blend the interpolation
     * algorithm with the nearest-neighbor algorithm. This hint determines whether
     * to use some weight of the high-quality interpolation algorithm along with
     * the nearest-neighbor algorithm to help soften transitions in the results.
     *
     * @param value
     *        One of the possible interpolation hint values.
     */
    public void setAlphaInterpolation(Object value) {
        // Stored on the view and used by its next mirrored paint.
        _view.setAlphaInterpolation(value);
    }

    /**
     * The anti-aliasing hint specifies if anti-aliasing should be used for shapes.
     * With this hint set to on, shapes are rendered with an anti-aliasing technique
     * that estimates how much of each pixel's area is covered by the shape. This
     * technique can create a smoothing effect along the edges of a shape that
     * removes the harsh jagged artifacts that appear at the edge of a shape that is
     * rendered ignoring the anti-aliasing technique. With this hint off, shapes are
     * rendered using an algorithm that simply colors each pixel in or out to make
     * the rendering decision for that pixel.
     *
     * @param value
     *        One of the possible anti-alias hint values.
     */
    public void setAntialiasing(Object value) {
        _view.setAntialiasing(value);
    }

    /**
     * The color rendering hint controls whether color conversions should be encouraged
     * for producing more visually pleasing results or whether conversions should be
     * entirely suppressed.
     *
     * @param value
     *        One of the key indicating that the renderer should strive to render color
     *        values exactly, or encourage web-safe colors.
     */
    public void setColorRendering(Object value) {
        _view.setColorRendering(value);
    }

    /**
     * This hint is used in the depths of the BufferedImage code when converting an
     * image with more color bits into an image with fewer color bits. The use of
     * this hint is specified in the public Java 2D API because any application that
     * either converts to a lower bit format or utilizes the createImage method in
     * the Component class would want to control this dithering behavior. In
     * addition, some Java 2D internal rendering routines turn 32-bit ARGB images
     * into 16-bit BGR images for better performance, so they would want to know if
     * they should dither for quality or no-dither for performance.
     *
     * @param value
     *        One of the key indicating that the renderer should dither a conversion
     *        or simply color fill a conversion.
     */
    public void setDithering(Object value) {
        _view.setDithering(value);
    }

    /**
     * Interpolation type for algorithms which need to resample the source data.
     *
     * @param value
     *        Key indicating one of the interpolation type values.
     */
    public void setInterpolation(Object value) {
        _view.setInterpolation(value);
    }

    /**
     * Rendering algorithm.
     *
     * @param value
     *        Key indicating if we are to use the fastest possible rendering algorithm
     *        or the highest quality rendering algorithm.
     */
    public void setRendering(Object value) {
        _view.setRendering(value);
    }

    /**
     * This hint is a general indication of the control that the stroke engine uses
     * when deciding how to render Strokes.
     *
     * @param value
     *        The stroke control hint.
     */
    public void setStrokeControl(Object value) {
        _view.setStrokeControl(value);
    }

    /**
     * Sets a value indication if the view should mirror images.
     * 
     * @param value
     *      A value indication if the view should mirror images.
     */
    @Override
    public void setViewMirror(boolean value) {
        // No repaint happens here; the flip shows on the next rendered frame.
        _view.setMirror(value);
    }

    /**
     * Sets the layout scale.
     *
     * @param value
     *        The layout scale.
     */
    @Override
    public void setViewScale(LayoutScale value) {
        // No repaint happens here either; the new scale shows on the next rendered frame.
        _view.setScale(value);
    }
}
