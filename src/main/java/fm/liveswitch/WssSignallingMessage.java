/*
 * Carries a signalling Message over the WSS transport as UTF-8 JSON behind a 24-bit length field.
 * Construction serializes the message, sizes the buffer to the fixed overhead plus the payload,
 * stamps version 0 and the packet type, and then writes the payload. getMessage reverses this: it
 * reads the length, takes that many bytes and parses them as JSON.
 */
package fm.liveswitch;

import strings.StringDecoder;

class WssSignallingMessage extends WssPacket
{
    private static int _bufferOverheadNominal;
    private static int _payloadLengthIndex;
    private static int _payloadIndex;

    static
    {
        StringDecoder.loadStaticFields(WssSignallingMessage.class, 545);
    }

    private WssSignallingMessage(DataBuffer buffer)
    {
        setBuffer(buffer);
    }

    public WssSignallingMessage(Message message)
    {
        this(message, null);
    }

    public WssSignallingMessage(Message message, IFunction1<Integer, DataBuffer> createBuffer)
    {
        byte[] payloadBytes = Utf8.encode(message.toJson());
        // For a 200-byte JSON payload, the buffer is _bufferOverheadNominal + 200 bytes.
        int bufferSize = _bufferOverheadNominal + ArrayExtensions.getLength(payloadBytes);

        if (createBuffer == null)
        {
            setBuffer(DataBuffer.allocate(bufferSize));
        }
        else
        {
            setBuffer(createBuffer.invoke(bufferSize));
            // Only a buffer that comes from createBuffer gets tryKeep; the default allocation path
            // does not call it.
            getBuffer().tryKeep();
        }

        super.setVersion(0);
        super.setPacketType(WssPacketType.SignallingMessage);
        setPayloadBytes(payloadBytes);
    }

    public static WssSignallingMessage parseBuffer(DataBuffer buffer)
    {
        return new WssSignallingMessage(buffer);
    }

    @Override
    public DataBuffer getBuffer()
    {
        return super.getBuffer();
    }

    public DataBuffer getInternalBuffer()
    {
        return getBuffer();
    }

    public Message getMessage()
    {
        if (getPayload() == null)
        {
            return null;
        }
        else
        {
            return Message.fromJson(Utf8.decode(getPayload()));
        }
    }

    /**
     * Reads the 24-bit length and returns that many bytes starting at the payload offset, so the
     * largest length the field can express is 16,777,215.
     */
    public DataBuffer getPayload()
    {
        int length = getBuffer().read24(_payloadLengthIndex);
        return getBuffer().subset(_payloadIndex, length);
    }

    @Override
    public void setBuffer(DataBuffer value)
    {
        super.setBuffer(value);
    }

    /**
     * Both setters write the bytes first and then the length; the buffer must already be large
     * enough to hold the payload.
     */
    public void setPayload(DataBuffer value)
    {
        getBuffer().write(value, _payloadIndex);
        getBuffer().write24(value.getLength(), _payloadLengthIndex);
    }

    public void setPayloadBytes(byte[] value)
    {
        getBuffer().writeBytes(value, _payloadIndex);
        getBuffer().write24(ArrayExtensions.getLength(value), _payloadLengthIndex);
    }
}
