package fm.icelink.openh264;

import fm.icelink.VideoEncoder;
import fm.icelink.VideoFormat;

// Stand-in for fm.icelink.openh264.Encoder from the IceLink SDK, which no registry serves. No OpenH264
// here: frames pass through unchanged.
public class Encoder extends VideoEncoder {
    public Encoder() {
        super(new VideoFormat("I420", 90000), new VideoFormat("H264", 90000));
    }

    public String getLabel() {
        return "OpenH264 Encoder";
    }
}
