package fm.liveswitch;

// Stand-in for fm.liveswitch.WssKeyFrameRequest from the LiveSwitch SDK, which no registry serves: a key-frame request for one stream: just the two-byte packet header.
class WssKeyFrameRequest extends WssPacket {
    private WssKeyFrameRequest(DataBuffer buffer) {
        setBuffer(buffer);
    }

    public WssKeyFrameRequest(int streamId) {
        setBuffer(DataBuffer.allocate(2));
        setVersion(0);
        setPacketType(WssPacketType.KeyFrameRequest);
        setStreamId(streamId);
    }

    public static WssKeyFrameRequest parseBuffer(DataBuffer buffer) {
        return new WssKeyFrameRequest(buffer);
    }
}
