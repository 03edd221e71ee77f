/*
 * Encodes and decodes a connection-state update packet sent with stream id 0. Offset 2 holds the
 * state's assigned value, offset 3 the byte length of the UTF-8 connection id, and offset 4 onward
 * the id bytes. The getters read these same positions, so parseBuffer only needs to wrap a
 * received buffer.
 */
package fm.liveswitch;

import strings.StringDecoder;

class WssConnectionStateUpdate extends WssPacket {
    private static int _bufferOverheadMinimal;

    static {
        // Sets the static fields of this class.
        StringDecoder.initializeStaticFields(WssConnectionStateUpdate.class, 675);
    }

    private WssConnectionStateUpdate(DataBuffer buffer) {
        setBuffer(buffer);
    }

    /**
     * Creates WssConnectionStateUpdate using the provided connection id and state.
     *
     * @param connectionId The connection id.
     * @param state The state.
     */
    public WssConnectionStateUpdate(String connectionId, ConnectionState state) {
        this(connectionId, state, null);
    }

    public WssConnectionStateUpdate(String connectionId, ConnectionState state, IFunction1<Integer, DataBuffer> allocator) {
        byte[] connectionIdBytes = Utf8.encode(connectionId);
        // Buffer size is the minimal overhead plus the encoded id length; for the id abc that is
        // three bytes more than the overhead.
        int length = _bufferOverheadMinimal + ArrayExtensions.getLength(connectionIdBytes);

        setBuffer(allocator == null ? DataBuffer.allocate(length) : allocator.invoke(length));
        super.setVersion(0);
        super.setPacketType(WssPacketType.ConnectionStateUpdate);
        super.setStreamId(0);

        setState(state);
        // The length goes in one byte ahead of the id bytes so that getConnectionId knows how many
        // bytes to decode.
        getBuffer().write8(ArrayExtensions.getLength(connectionIdBytes), 3);
        getBuffer().writeBytes(connectionIdBytes, 4);
    }

    private void setConnectionId(String value) {
        byte[] connectionIdBytes = Utf8.encode(value);
        getBuffer().write8(ArrayExtensions.getLength(connectionIdBytes), 3);
        getBuffer().writeBytes(connectionIdBytes, 4);
    }

    public DataBuffer getBuffer() {
        return super.getBuffer();
    }

    public String getConnectionId() {
        // For a length byte of 3 this decodes the bytes at offsets 4 through 6.
        int length = getBuffer().read8(3);
        return Utf8.decode(getBuffer().subset(4, length));
    }

    public ConnectionState getState() {
        // Maps the stored byte back to the ConnectionState whose assigned value matches it.
        return ConnectionState.getByAssignedValue(getBuffer().read8(2));
    }

    public void setBuffer(DataBuffer value) {
        super.setBuffer(value);
    }

    public void setState(ConnectionState value) {
        int assignedValue = value.getAssignedValue();
        getBuffer().write8(assignedValue, 2);
    }

    public static WssConnectionStateUpdate parseBuffer(DataBuffer buffer) {
        return new WssConnectionStateUpdate(buffer);
    }
}
