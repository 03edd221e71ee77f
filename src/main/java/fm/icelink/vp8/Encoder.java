package fm.icelink.vp8;

import fm.icelink.DataBuffer;
import fm.icelink.IVideoOutput;
import fm.icelink.vpx.Codec;

import util.StringTable;

/**
 *  VP8-based video encoder.
 * 
 */
public class Encoder extends fm.icelink.vpx.Encoder {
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
        return Utility.isKeyFrame(frame);
    } 

    /**
     *  Creates an instance of the VP8 based encoder object.
     */
    public Encoder()
    {
        // Every instance is created with a new VP8 format.
        super(new Format());
    } 

    /**
     *  Creates an instance of the VP8 based encoder object with a potential output sink.
     * @param output The output sink.
     */
    public Encoder(IVideoOutput output)
    {
        // this() sets the format before the sink is attached through addInput.
        this();
        super.addInput(output);
    } 

    /**
     *  Gets the label.
     */
    @Override
    public String getLabel()
    {
        return StringTable.get(39255);
    }
}
