package fm.icelink;

import strings.StringTable;

/**
 * An extension element containing a Repair RTP Stream ID (RID) element
 * which uniquely identifies a redundant stream of RTP packets associated
 * with a primary stream.
 */
public class RtpHeaderSdesRepairedRtpStreamId extends RtpHeaderShortSourceDescription {
    public static final String FormalName = null;

    static {
        StringTable.initialize(RtpHeaderSdesRepairedRtpStreamId.class, 389);
    }
    
    /**
     * Initializes a new instance of the RTP header extension element.
     */
    public RtpHeaderSdesRepairedRtpStreamId(int id, byte[] textUtf8) {
        // Always the one-byte form, because the shared parser reads only that layout.
        super(RtpHeaderExtensionType.SdesRepairedRtpStreamId, RtpHeaderExtensionForm.OneByte, id, textUtf8);
    }
    
    /**
     * Parses the RTP header extension element from the underlying byte[] at a specific offset.
     */
    public static RtpHeaderSdesRepairedRtpStreamId parseBytes(DataBuffer buffer, int offset, IntegerHolder lengthHolder) {
        // The holders receive the id and payload bytes from the shared one-byte parser.
        IntegerHolder idHolder = new IntegerHolder(0);
        Holder<byte[]> textUtf8Holder = new Holder<byte[]>(null);
        RtpHeaderShortSourceDescription.parseBytes(buffer, offset, lengthHolder, idHolder, textUtf8Holder);
        return new RtpHeaderSdesRepairedRtpStreamId(idHolder.getValue(), textUtf8Holder.getValue());
    }
    
    /**
     * Initializes a new instance of the RTP header extension element.
     */
    public RtpHeaderSdesRepairedRtpStreamId(String text) {
        // Rejects null text via setText and encodes it to UTF-8 immediately.
        super(RtpHeaderExtensionType.SdesRepairedRtpStreamId, RtpHeaderExtensionForm.OneByte, text);
    }
    
}
