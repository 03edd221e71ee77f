package fm.icelink;

import strings.StringTable;

/**
 * An extension element containing an RTP Stream ID (RID), a kind of 
 * source description that uniquely identifies a single stream of RTP 
 * packets.
 */
public class RtpHeaderSdesRtpStreamId extends RtpHeaderShortSourceDescription {
    public static final String FormalName = null;

    static {
        StringTable.initialize(RtpHeaderSdesRtpStreamId.class, 827);
    }

    public RtpHeaderSdesRtpStreamId(int id, byte[] textUtf8) {
        // Fixed to the one-byte form, matching the layout read by the shared parseBytes.
        super(RtpHeaderExtensionType.SdesRtpStreamId, RtpHeaderExtensionForm.OneByte, id, textUtf8);
    }

    /**
     * Parses the RTP header extension element from the underlying byte[] at a specific offset.
     */
    public static RtpHeaderSdesRtpStreamId parseBytes(DataBuffer buffer, int offset, IntegerHolder lengthHolder) {
        // The holders carry the id and raw payload out of the shared parser.
        IntegerHolder idHolder = new IntegerHolder(0);
        Holder<byte[]> textUtf8Holder = new Holder<>(null);
        RtpHeaderShortSourceDescription.parseBytes(buffer, offset, lengthHolder, idHolder, textUtf8Holder);
        return new RtpHeaderSdesRtpStreamId(idHolder.getValue(), textUtf8Holder.getValue());
    }

    public RtpHeaderSdesRtpStreamId(String text) {
        // Null text is rejected by the base class.
        super(RtpHeaderExtensionType.SdesRtpStreamId, RtpHeaderExtensionForm.OneByte, text);
    }
    
}
