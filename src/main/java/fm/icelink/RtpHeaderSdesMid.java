package fm.icelink;

import strings.StringTable;

/**
 * An extension element containing a unique identifier that binds
 * together RTP packets that are in the same media stream.
 */
public class RtpHeaderSdesMid extends RtpHeaderExtensionElement {
    /**
     * FormalName is null here and is not assigned anywhere in this class.
     */
    public static final String FormalName = null;

    static {
        StringTable.initialize(RtpHeaderSdesMid.class, 934);
    }
    /**
     * Id starts at -1 until parseBytes or the caller assigns one.
     */
    private RtpHeaderSdesMid(RtpHeaderExtensionForm form) {
        super.setId(-1);
        super.setType(RtpHeaderExtensionType.SdesMid);
        super.setForm(form);
    }
    
    /**
     * Encoded lazily, because the public constructor stores the identifier without encoding it.
     * Assigning __identifier directly does not refresh this cache.
     */
    private byte[] getTextUtf8() {
        if (__textUtf8 == null) {
            __textUtf8 = Utf8.encode(getIdentifier());
        }
        return __textUtf8;
    }
    
    /**
     * Parses the RTP header extension element from the underlying byte[] at a specific offset.
     */
    public static RtpHeaderSdesMid parseBytes(DataBuffer buffer, int offset, IntegerHolder lengthHolder, RtpHeaderExtensionForm extensionForm) {
        
        // read tag and payload length
        int tag;
        int length;
        // One-byte form: a 4-bit id and a 4-bit length share one byte. Two-byte form: a full byte
        // for the id, then a full byte for the length.
        if (Global.equals(extensionForm, RtpHeaderExtensionForm.OneByte)) {
            tag = buffer.read4(offset, 0);
            length = buffer.read4(offset, 4);
        }
        else {
            tag = buffer.read8(offset);
            length = buffer.read8(offset + 1);
        }
        
        // read payload
        String tagIdentifier;
        if (Global.equals(extensionForm, RtpHeaderExtensionForm.OneByte)) {
            // The one-byte length field holds the payload size minus one, so a field of 3 means 4
            // bytes of payload starting right after the header byte.
            tagIdentifier = buffer.readUtf8String(offset + 1, length + 1);
        }
        else {
            tagIdentifier = buffer.readUtf8String(offset + 2, length);
        }
        
        // parse the element
        
        lengthHolder.setValue(length + 2);
        RtpHeaderSdesMid element = new RtpHeaderSdesMid(tagIdentifier, extensionForm);
        element.setId(tag);
        
        return element;
    }
    
    public String getIdentifier() {
        return __identifier;
    }

    private void setIdentifier(String value) {
        __identifier = value;
        __textUtf8 = Utf8.encode(getIdentifier());
    }
    public String __identifier;
    private byte[] __textUtf8;
    
    /**
     * Fills the RTP header extension element into an underlying byte[] at a specific offset.
     */
    @Override
    public void fillBytes(DataBuffer buffer, int offset, IntegerHolder lengthHolder) {
        
        // write the tag
        int length = ArrayExtensions.getLength(getTextUtf8());
        if (Global.equals(super.getForm(), RtpHeaderExtensionForm.OneByte)) {
            buffer.write4(super.getId(), offset, 0);
            // Stored minus one to match parseBytes, so the one-byte form carries 1 to 16 payload
            // bytes.
            buffer.write4(length - 1, offset, 4);
            buffer.writeBytes(getTextUtf8(), offset + 1);
            // Must agree with getLength for the same form.
            lengthHolder.setValue(length + 1);
        }
        else {
            buffer.write8(super.getId(), offset);
            buffer.write8(length, offset + 1);
            buffer.writeBytes(getTextUtf8(), offset + 2);
            lengthHolder.setValue(length + 2);
        }
    }
    
    /**
     * Gets the length of the RTP header extension element when serialized to bytes.
     */
    @Override
    public int getLength() {
        int length = ArrayExtensions.getLength(getTextUtf8());
        // Mirrors the header sizes written in fillBytes.
        if (Global.equals(super.getForm(), RtpHeaderExtensionForm.TwoByte)) {
            return 2 + length;
        }
        return 1 + length;
    }
    
    /**
     * Initializes a new instance of the RTP header extension element.
     */
    public RtpHeaderSdesMid(String identifier) {
        // Defaults to the one-byte form.
        this(identifier, RtpHeaderExtensionForm.OneByte);
    }
    
    /**
     * Initializes a new instance of the RTP header extension element.
     */
    public RtpHeaderSdesMid(String identifier, RtpHeaderExtensionForm form) {
        this(form);
        // Sets the field directly, so the UTF-8 bytes are built on the first call to getTextUtf8.
        __identifier = identifier;
    }
}
