/*
 * Response counterpart of the STUN request: a fixed-size version-0 WssPacket of type StunResponse
 * whose payload is a 16-bit transaction id at offset 1. Construction allocates the buffer or takes
 * it from createBuffer, stamps the header, and writes the id through setTransactionId, so an
 * out-of-range id makes construction fail.
 */
package fm.liveswitch;

import strings.StringDecoder;

class WssStunResponse extends WssPacket
{
    private static int _bufferOverhead;
    public static int _maxTransactionId;

    static
    {
        StringDecoder.loadStaticFields(WssStunResponse.class, 105);
    }

    private WssStunResponse(DataBuffer buffer)
    {
        setBuffer(buffer);
    }

    public WssStunResponse(int transactionId)
    {
        this(transactionId, null);
    }

    public WssStunResponse(int transactionId, IFunction1<Integer, DataBuffer> createBuffer)
    {
        setBuffer((createBuffer == null) ? DataBuffer.allocate(_bufferOverhead) : createBuffer.invoke(_bufferOverhead));
        super.setVersion(0);
        super.setPacketType(WssPacketType.StunResponse);
        setTransactionId(transactionId);
    }

    public static WssStunResponse parseBuffer(DataBuffer buffer)
    {
        return new WssStunResponse(buffer);
    }

    @Override
    public DataBuffer getBuffer()
    {
        return super.getBuffer();
    }

    public int getTransactionId()
    {
        return getBuffer().read16(1);
    }

    @Override
    public void setBuffer(DataBuffer value)
    {
        super.setBuffer(value);
    }

    /**
     * An id above _maxTransactionId throws before the buffer is touched, so the id already written
     * stays in place. Values at or below the limit are written as 16 bits.
     */
    public void setTransactionId(int value)
    {
        if (value > _maxTransactionId)
        {
            throw new RuntimeException(new Exception(StringExtensions.concat(StringDecoder.decode(24390), IntegerExtensions.toString(value))));
        }
        getBuffer().write16(value, 1);
    }
}
