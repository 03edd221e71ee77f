/*
 * Builds and wraps a change-media-parameters response packet that carries only the base packet
 * fields: version 0, the response packet type and a stream id. These are written into a buffer of
 * the fixed overhead length. parseBuffer wraps a received buffer through the private constructor
 * without reading it.
 */
package fm.liveswitch;

import strings.StringDecoder;

class WssChangeMediaParametersResponse extends WssPacket {
    private static int _bufferOverhead;

    static {
        // Sets the static fields of this class.
        StringDecoder.initializeStaticFields(WssChangeMediaParametersResponse.class, 793);
    }

    private WssChangeMediaParametersResponse(DataBuffer buffer) {
        setBuffer(buffer);
    }

    /**
     * Creates WssChangeMediaParametersResponse for the provided stream.
     *
     * @param streamId The streamId.
     */
    public WssChangeMediaParametersResponse(int streamId) {
        this(streamId, null);
    }

    /**
     * A null allocator falls back to DataBuffer.allocate; otherwise the allocator receives the
     * overhead length and supplies the buffer the header is written into.
     */
    public WssChangeMediaParametersResponse(int streamId, IFunction1<Integer, DataBuffer> allocator) {
        int length = _bufferOverhead;
        setBuffer(allocator == null ? DataBuffer.allocate(length) : allocator.invoke(length));
        super.setVersion(0);
        super.setPacketType(WssPacketType.ChangeMediaParametersResponse);
        super.setStreamId(streamId);
    }

    public DataBuffer getBuffer() {
        return super.getBuffer();
    }

    public void setBuffer(DataBuffer value) {
        super.setBuffer(value);
    }

    public static WssChangeMediaParametersResponse parseBuffer(DataBuffer buffer) {
        return new WssChangeMediaParametersResponse(buffer);
    }
}
