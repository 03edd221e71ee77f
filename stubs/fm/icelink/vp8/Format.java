package fm.icelink.vp8;

import fm.icelink.VideoFormat;

// Stand-in for fm.icelink.vp8.Format from the IceLink SDK, which no registry serves: the VP8 format.
public class Format extends VideoFormat {
    public Format() {
        super("VP8", 90000);
    }
}
