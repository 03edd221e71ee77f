/*
 * Encodes a stream's connection-state change as a fixed-size version-0 WssPacket. The stream id
 * goes through the base class, and the state is one byte at offset 2 holding the enum's assigned
 * value, which getState maps back with getByAssignedValue.
 */
package fm.liveswitch;

import strings.StringDecoder;

class WssStreamStateUpdate extends WssPacket
{
    private static int _bufferOverhead;

    static
    {
        StringDecoder.loadStaticFields(WssStreamStateUpdate.class, 1005);
    }

    private WssStreamStateUpdate(DataBuffer buffer)
    {
        setBuffer(buffer);
    }

    public WssStreamStateUpdate(int streamId, ConnectionState state)
    {
        this(streamId, state, null);
    }

    public WssStreamStateUpdate(int streamId, ConnectionState state, IFunction1<Integer, DataBuffer> createBuffer)
    {
        // When createBuffer is given, it supplies a buffer of the static overhead size in place of
        // a fresh allocation.
        setBuffer((createBuffer == null) ? DataBuffer.allocate(_bufferOverhead) : createBuffer.invoke(_bufferOverhead));
        super.setVersion(0);
        super.setPacketType(WssPacketType.StreamStateUpdate);
        super.setStreamId(streamId);
        setState(state);
    }

    public static WssStreamStateUpdate parseBuffer(DataBuffer buffer)
    {
        return new WssStreamStateUpdate(buffer);
    }

    @Override
    public DataBuffer getBuffer()
    {
        return super.getBuffer();
    }

    /**
     * Reads the buffer on each call, so a packet from parseBuffer yields the sender's state
     * without any separate decoding step.
     */
    public ConnectionState getState()
    {
        return ConnectionState.getByAssignedValue(getBuffer().read8(2));
    }

    @Override
    public void setBuffer(DataBuffer value)
    {
        super.setBuffer(value);
    }

    public void setState(ConnectionState value)
    {
        getBuffer().write8(value.getAssignedValue(), 2);
    }
}
