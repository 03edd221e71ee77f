package fm.liveswitch.vp8;

import fm.liveswitch.VideoFormat;

// Stand-in for fm.liveswitch.vp8.Format from the LiveSwitch SDK, which no registry serves: the VP8 format.
public class Format extends VideoFormat {
    public Format() {
        super(VideoFormat.getVp8Name(), 90000);
    }
}
