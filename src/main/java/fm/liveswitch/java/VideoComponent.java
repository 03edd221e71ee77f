package fm.liveswitch.java;

import fm.liveswitch.LayoutFrame;
import fm.liveswitch.LayoutScale;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

import jcpg.ad;

/**
 * Represents a video component.
 */
public class VideoComponent extends JComponent {

    private static final long serialVersionUID = 0;

    static {
        ad.a(VideoComponent.class, 616);
    }

    public VideoComponent() {
        // Not opaque, so the parent shows through any area the scaled image leaves uncovered.
        setOpaque(false);
    }

    /**
     * Replaced by setImage and read once per paint into a local, so a single paint never mixes two
     * images.
     */
    private Image _image;
    /**
     * Cached flip transform, rebuilt only when the component width changes.
     */
    private AffineTransform _mirrorTransform = null;
    private int _mirrorTransformWidth = 0;
    /**
     * Copy-on-write: setRenderingHint swaps in a new map, so a paint holding the old map never
     * sees it change.
     */
    private Map<RenderingHints.Key, Object> _renderingHints = new HashMap<RenderingHints.Key, Object>();
    private LayoutScale _scale = LayoutScale.Contain;
    private boolean _mirror = false;    

    private void drawImage(Graphics g, Image image, LayoutFrame frame) {
        // The component is the image observer, so images that are still loading trigger a repaint.
        g.drawImage(image, frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight(), this);
    }

    private Object getRenderingHint(RenderingHints.Key key) {
        return _renderingHints.get(key);
    }

    private void setRenderingHint(RenderingHints.Key key, Object value) {
        Map<RenderingHints.Key, Object> renderingHints = new HashMap<RenderingHints.Key, Object>(_renderingHints);
        renderingHints.put(key, value);
        _renderingHints = renderingHints;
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
        // Returns null until the matching setter has been called. The same holds for the other
        // hint getters.
        return getRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION);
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
        return getRenderingHint(RenderingHints.KEY_ANTIALIASING);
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
        return getRenderingHint(RenderingHints.KEY_COLOR_RENDERING);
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
        return getRenderingHint(RenderingHints.KEY_DITHERING);
    }

    /**
     * Interpolation type for algorithms which need to resample the source data.
     *
     * @return
     *        Key indicating one of the interpolation type values.
     */
    public Object getInterpolation() {
        return getRenderingHint(RenderingHints.KEY_INTERPOLATION);
    }

    /**
     * Gets a value indication if the view should mirror images.
     * 
     * @return
     *      A value indication if the view should mirror images.
     */
    public boolean getMirror() {
        return _mirror;
    }

    /**
     * Rendering algorithm.
     *
     * @return
     *        Key indicating if we are to use the fastest possible rendering algorithm
     *        or the highest quality rendering algorithm.
     */
    public Object getRendering() {
        return getRenderingHint(RenderingHints.KEY_RENDERING);
    }

    /**
     * Gets the layout scale.
     *
     * @return
     *        The layout scale.
     */
    public LayoutScale getScale() {
        return _scale;
    }

    /**
     * This hint is a general indication of the control that the stroke engine uses
     * when deciding how to render Strokes.
     *
     * @return
     *        The stroke control hint.
     */
    public Object getStrokeControl() {
        return getRenderingHint(RenderingHints.KEY_STROKE_CONTROL);
    }

    /**
     * Paint the component.
     *
     * @param g
     *        The graphics.
     */
    @Override
    public void paintComponent(Graphics g) {  
        super.paintComponent(g);

        Image image = _image;
        if (image != null) {

            int width = getWidth();
            int height = getHeight();

            // AWT returns -1 for a dimension that is not yet known.
            int imageWidth = image.getWidth(null);
            int imageHeight = image.getHeight(null);

            // Target rectangle inside the component, chosen by the layout scale.
            LayoutFrame targetFrame = LayoutFrame.getScaledFrame(_scale, width, height, imageWidth, imageHeight);

            if (_mirror) {
                Graphics2D g2d = (Graphics2D)g;

                // Saved so that the flip does not carry over into later painting on the same
                // graphics.
                AffineTransform originalTransform = g2d.getTransform();

                // Maps x to width - x. For a width of 640, x 0 lands at 640 and x 640 at 0, which
                // flips the image horizontally within the component.
                if (_mirrorTransform == null || _mirrorTransformWidth != getWidth()) {
                    _mirrorTransformWidth = getWidth();
                    _mirrorTransform = new AffineTransform();
                    _mirrorTransform.translate(_mirrorTransformWidth, 0);
                    _mirrorTransform.scale(-1d, 1d);
                }

                g2d.transform(_mirrorTransform);
                // Rendering hints are applied on both paths; this path replaces the graphics'
                // current hints, the plain path adds to them.
                g2d.setRenderingHints(_renderingHints);
                drawImage(g, image, targetFrame);
                // Restores only the transform; the hints set above stay on the graphics.
                g2d.setTransform(originalTransform);
            } else {
                ((Graphics2D)g).addRenderingHints(_renderingHints);
                drawImage(g, image, targetFrame);
            }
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
        setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, value);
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
        setRenderingHint(RenderingHints.KEY_ANTIALIASING, value);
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
        setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, value);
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
        setRenderingHint(RenderingHints.KEY_DITHERING, value);
    }

    /**
     * Sets the view image to render.
     *
     * @param value
     *        The view image to render.
     */
    public void setImage(Image value) {
        _image = value;
        // Only a new image triggers a repaint here.
        repaint();
    }

    /**
     * Interpolation type for algorithms which need to resample the source data.
     *
     * @param value
     *        Key indicating one of the interpolation type values.
     */
    public void setInterpolation(Object value) {
        setRenderingHint(RenderingHints.KEY_INTERPOLATION, value);
    }

    /**
     * Sets a value indication if the view should mirror images.
     * 
     * @param value
     *      A value indication if the view should mirror images.
     */
    public void setMirror(boolean value) {
        // Read by the next paint; this setter does not repaint, so the flip shows with the next
        // image or repaint.
        _mirror = value;
    }

    /**
     * Rendering algorithm.
     *
     * @param value
     *        Key indicating if we are to use the fastest possible rendering algorithm
     *        or the highest quality rendering algorithm.
     */
    public void setRendering(Object value) {
        setRenderingHint(RenderingHints.KEY_RENDERING, value);
    }

    /**
     * Sets the layout scale.
     *
     * @param value
     *        The layout scale.
     */
    public void setScale(LayoutScale value) {
        // Like the mirror setting, a new scale shows only at the next paint.
        _scale = value;
    }

    /**
     * This hint is a general indication of the control that the stroke engine uses
     * when deciding how to render Strokes.
     *
     * @param value
     *        The stroke control hint.
     */
    public void setStrokeControl(Object value) {
        setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, value);
    }
}
