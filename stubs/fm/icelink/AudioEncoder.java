package fm.icelink;

// Stand-in for fm.icelink.AudioEncoder from the IceLink SDK, which no registry serves: an audio encoder with its bitrates.
public abstract class AudioEncoder extends AudioPipe {
    private int bitrate;
    private int targetBitrate;

    public AudioEncoder(AudioFormat inputFormat, AudioFormat outputFormat) {
        super(inputFormat, outputFormat);
    }

    public void setBitrate(int value) {
        bitrate = value;
    }

    public void setTargetBitrate(int value) {
        targetBitrate = value;
    }

    public abstract int getMinCodecBitrate();

    public abstract int getMaxCodecBitrate();
}
