package fm.icelink.vp8;

import fm.icelink.DataBuffer;
import fm.icelink.IVideoOutput;
import fm.icelink.vpx.Codec;

import util.StringTable;

/**
 *  VP8-based video decoder.
 * 
 */
public class Decoder extends fm.icelink.vpx.Decoder {
    /**
     *  Gets the codec represented by the codec class.
     */
    @Override
    public Codec getCodec()
    {
        return Codec.Vp8;
    } 

    /**
     *  Get whether a given frame is a key frame.
     * @param frame The frame.
     */
    @Override
    public boolean isKeyFrame(DataBuffer frame)
    {
        // Uses the same VP8 key-frame check as the encoder and depacketizer, so all three classify
        // frames the same way.
        return Utility.isKeyFrame(frame);
    } 

    /**
     *  Creates an instance of the VP8 based decoder object.
     */
    public Decoder()
    {
        super(new Format());
    } 

    /**
     *  Creates an instance of the VP8 based decoder object with a potential output.
     * @param output The output sink.
     */
    public Decoder(IVideoOutput output)
    {
        // this() runs first so the VP8 format is set before the sink is added.
        this();
        super.addInput(output);
    } 

    /**
     *  Gets the label.
     */
    @Override
    public String getLabel()
    {
        return StringTable.get(16453);
    }
}
