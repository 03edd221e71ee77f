package fm.liveswitch;

// Stand-in for fm.liveswitch.WssPacketizer from the LiveSwitch SDK, which no registry serves: wraps an encoded frame into one media packet.
public class WssPacketizer {
    public WssPacket processAudioFrame(int streamId, byte[] payload, long timestamp) {
        return new WssMediaPacket(payload, streamId, timestamp);
    }

    public WssPacket processVideoFrame(int streamId, byte[] payload, long timestamp, int width, int height) {
        return new WssMediaPacket(payload, streamId, timestamp, width, height);
    }
}
