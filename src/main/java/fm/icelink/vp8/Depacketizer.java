package fm.icelink.vp8;

import fm.icelink.DataBuffer;
import fm.icelink.IVideoOutput;
import fm.icelink.RtpPacketHeader;
import fm.icelink.VideoDepacketizer;

import util.StringTable;

/**
 *  VP8-based video RTP depacketizer.
 * 
 */
public class Depacketizer extends VideoDepacketizer<Fragment> {
    /**
     *  Gets whether a given frame is a key-frame.
     * @param frame The frame to inspect.
     */
    @Override
    public boolean isKeyFrame(DataBuffer frame)
    {
        // Shares the VP8 key-frame check with the encoder and decoder, so frames are classified
        // the same way.
        return Utility.isKeyFrame(frame);
    } 

    /**
     *  Creates an instance of the VP8-based depacketizer.
     */
    public Depacketizer()
    {
        super(new Format());
    } 

    /**
     *  Creates an instance of the VP8-based depacketizer.
     * @param output The output sink.
     */
    public Depacketizer(IVideoOutput output)
    {
        // The VP8 format is set first through this(); then the sink is added.
        this();
        super.addInput(output);
    } 

    /**
     *  Function to override for disposing of the instance.
     */
    @Override
    public void doDestroy()
    {
    } 

    /**
     *  Function to override for creating a media frame fragment from an RTP packet.
     * @param rtpHeader The RTP packet header.
     * @param mediaData The media data.
     */
    @Override
    public Fragment doCreateFragment(
        RtpPacketHeader rtpHeader,
        DataBuffer mediaData)
    {
        // Each RTP packet becomes one fragment that keeps its header next to its payload.
        return new Fragment(rtpHeader, mediaData);
    } 

    /**
     *  Gets the label.
     */
    @Override
    public String getLabel()
    {
        return StringTable.get(939);
    }
}
