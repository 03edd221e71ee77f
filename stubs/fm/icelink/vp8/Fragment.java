package fm.icelink.vp8;

import fm.icelink.DataBuffer;
import fm.icelink.RtpPacketHeader;

// Stand-in for fm.icelink.vp8.Fragment from the IceLink SDK, which no registry serves: one RTP payload
// of a VP8 frame, with its header.
public class Fragment {
    private final RtpPacketHeader header;
    private final DataBuffer payload;

    public Fragment(RtpPacketHeader header, DataBuffer payload) {
        this.header = header;
        this.payload = payload;
    }

    public RtpPacketHeader getHeader() {
        return header;
    }

    public DataBuffer getPayload() {
        return payload;
    }
}
