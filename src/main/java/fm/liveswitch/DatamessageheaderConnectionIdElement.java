/*
 * Reads and writes a header element that carries a connection ID as UTF-8 text. The element is a
 * one-byte type, then a two-byte total length that includes these three header bytes, then the
 * text bytes. doParseBytes and getBytes use the same layout.
 */
package fm.liveswitch;

class DatamessageheaderConnectionIdElement extends DatamessageheaderElement {
    private static IDataBufferPool __dataBufferPool = DataBufferPool.getTracer(DatamessageheaderConnectionIdElement.class);

    private byte[] __connectionId;

    public DatamessageheaderConnectionIdElement(String connectionId) {
        super.setType(DatamessageheaderType.getConnectionId());
        setConnectionId(connectionId);
    }

    public static DatamessageheaderElement doParseBytes(DataBuffer buffer, int offset, IntegerHolder length) {
        length.setValue(buffer.read16(offset + 1));
        // The stored length counts the 3 header bytes, so a length of 10 at offset+1 means 7 bytes
        // of text starting at offset+3; the full length also goes back to the caller through the
        // holder.
        return new DatamessageheaderConnectionIdElement(buffer.readUtf8String(offset + 3, length.getValue() - 3));
    }

    private void setConnectionId(String connectionId) {
        __connectionId = Utf8.encode(connectionId);
    }

    @Override
    public DataBuffer getBytes() {
        // The pooled buffer is sized by getLength, so the header and the encoded ID fill it
        // exactly.
        DataBuffer buffer = __dataBufferPool.take(this.getLength());
        buffer.write8(super.getType(), 0);
        buffer.write16(this.getLength(), 1);
        buffer.write(DataBuffer.wrap(__connectionId), 3);
        return buffer;
    }

    public String getConnectionId() {
        if (__connectionId != null) {
            return Encoding.getUtf8().getString(__connectionId);
        } else {
            return null;
        }
    }

    @Override
    public int getLength() {
        if (__connectionId != null) {
            // An ID of "abc" encodes to 3 bytes, giving a length of 6; with no ID only the header
            // is counted.
            return 3 + ArrayExtensions.getLength(__connectionId);
        } else {
            return 3;
        }
    }
}
