package fm.icelink;

import strings.StringTable;

/**
 * An abstract extension element representing a short source description.
 */
public abstract class RtpHeaderShortSourceDescription extends RtpHeaderExtensionElement {

    /**
     * Id starts at -1 unless the public constructor that takes an id sets one.
     */
    private RtpHeaderShortSourceDescription(RtpHeaderExtensionType type, RtpHeaderExtensionForm form) {
        super.setId(-1);
        super.setType(type);
        super.setForm(form);

    }

    /**
     * Parses the RTP header extension element from the underlying byte[] at a specific offset.
     */
    public static void parseBytes(DataBuffer buffer, int offset, IntegerHolder lengthHolder, IntegerHolder idHolder, Holder<byte[]> textUtf8Holder) {

        // read tag
        idHolder.setValue(buffer.read4(offset, 0));

        // read payload length
        int length = buffer.read4(offset, 4) + 1;

        // read payload
        textUtf8Holder.setValue(buffer.subset(offset + 1, length).toArray());

        lengthHolder.setValue(length + 1);

    }

    private String __text;

    public String getText() {
        return __text;
    }

    /**
     * Keeps the text and its UTF-8 bytes in sync, and rejects null.
     */
    private void setText(String value) {
        if (value == null) {
            throw new RuntimeException(new Exception(StringTable.get(18954)));
        }
        this.__text = value;
        this.__textUtf8 = Utf8.encode(value);
    }

    private byte[] __textUtf8;

    public byte[] getTextUtf8() {
        return __textUtf8;
    }

    /**
     * Keeps the bytes and the decoded text in sync, and rejects null.
     */
    private void setTextUtf8(byte[] value) {
        if (value == null) {
            throw new RuntimeException(new Exception(StringTable.get(18955)));
        }
        this.__textUtf8 = value;
        this.__text = Utf8.decode(value);
    }

    /**
     * Fills the RTP header extension element into an underlying byte[] at a specific offset.
     */
    @Override
    public void fillBytes(DataBuffer buffer, int offset, IntegerHolder lengthHolder) {

        // write the tag
        buffer.write4(super.getId(), offset, 0);

        // write the payload length
        int length = ArrayExtensions.getLength(getTextUtf8()) - 1;
        // Stored as the payload size minus one in 4 bits, so 1 to 16 bytes fit. For example, 5
        // bytes are written as 4.
        buffer.write4(length, offset, 4);

        // write the payload
        buffer.writeBytes(getTextUtf8(), offset + 1);

        // set the length of the element
        lengthHolder.setValue(getLength());

    }

    /**
     * Gets the length of the RTP header extension element when serialized to bytes.
     */
    @Override
    public int getLength() {
        // One header byte holding id and length, followed by the payload.
        return 1 + ArrayExtensions.getLength(getTextUtf8());
    }

    /**
     * Initializes a new instance of the RTP header extension element.
     */
    public RtpHeaderShortSourceDescription(RtpHeaderExtensionType type, RtpHeaderExtensionForm form, int id, byte[] textUtf8) {
        this(type, form);

        // Overrides the -1 id set by the private constructor.
        super.setId(id);
        setTextUtf8(textUtf8);
    }

    /**
     * Initializes a new instance of the RTP header extension element.
     */
    public RtpHeaderShortSourceDescription(RtpHeaderExtensionType type, RtpHeaderExtensionForm form, String text) {
        this(type, form);

        setText(text);
    }
}
