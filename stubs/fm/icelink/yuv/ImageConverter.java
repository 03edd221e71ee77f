package fm.icelink.yuv;

import fm.icelink.VideoBuffer;
import fm.icelink.VideoFormat;
import fm.icelink.VideoFrame;
import fm.icelink.VideoPipe;

// Stand-in for fm.icelink.yuv.ImageConverter from the IceLink SDK, which no registry serves: converts
// frames to I420. No pixel conversion runs here: frames pass through unchanged.
public class ImageConverter extends VideoPipe {
    public ImageConverter(VideoFormat outputFormat) {
        super(outputFormat, outputFormat);
    }

    public void doProcessFrame(VideoFrame frame, VideoBuffer buffer) {
        raiseFrame(frame);
    }

    public void doDestroy() {
    }

    public String getLabel() {
        return "YUV Image Converter";
    }
}
