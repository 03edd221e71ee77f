/*
 * Builds and reads the reset-stream request packet: a fixed-size version-0 WssPacket carrying a
 * stream id, where id 0 means every stream. The buffer size is a static value set in the static
 * block. parseBuffer wraps a received buffer, and the getters read from it directly.
 */
package fm.liveswitch;

import strings.StringDecoder;

class WssResetStreamRequest extends WssPacket
{
    private static int _bufferOverhead;

    static
    {
        StringDecoder.loadStaticFields(WssResetStreamRequest.class, 882);
    }

    private WssResetStreamRequest(DataBuffer buffer)
    {
        setBuffer(buffer);
    }

    public WssResetStreamRequest(int streamId)
    {
        this(streamId, null);
    }

    /**
     * When createBuffer is given, it is called with the required size in place of
     * DataBuffer.allocate.
     */
    public WssResetStreamRequest(int streamId, IFunction1<Integer, DataBuffer> createBuffer)
    {
        setBuffer((createBuffer == null) ? DataBuffer.allocate(_bufferOverhead) : createBuffer.invoke(_bufferOverhead));
        super.setVersion(0);
        super.setPacketType(WssPacketType.ResetStreamRequest);
        super.setStreamId(streamId);
    }

    public static WssResetStreamRequest parseBuffer(DataBuffer buffer)
    {
        return new WssResetStreamRequest(buffer);
    }

    public boolean getAllStreams()
    {
        return super.getStreamId() == 0;
    }

    @Override
    public DataBuffer getBuffer()
    {
        return super.getBuffer();
    }

    /**
     * Only true changes the packet; false leaves the current stream id as it is, and that id may
     * still be 0.
     */
    public void setAllStreams(boolean value)
    {
        if (value)
        {
            super.setStreamId(0);
        }
    }

    @Override
    public void setBuffer(DataBuffer value)
    {
        super.setBuffer(value);
    }
}
