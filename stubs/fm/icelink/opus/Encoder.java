package fm.icelink.opus;

import fm.icelink.AudioBuffer;
import fm.icelink.AudioConfig;
import fm.icelink.AudioFrame;
import fm.icelink.AudioEncoder;

// Stand-in for fm.icelink.opus.Encoder from the IceLink SDK, which no registry serves. No Opus codec runs
// here: each frame is raised again with its bytes unchanged, labelled with the output format.
public class Encoder extends AudioEncoder {
    public Encoder() {
        this(Format.getDefaultConfig());
    }

    public Encoder(AudioConfig config) {
        super(new fm.icelink.pcm.Format(config), new Format(config));
    }

    public void doProcessFrame(AudioFrame frame, AudioBuffer buffer) {
        frame.addBuffer(new AudioBuffer(buffer.getDataBuffer(), getOutputFormat()));
        raiseFrame(frame);
    }

    public void doDestroy() {
    }

    public String getLabel() {
        return "Opus Encoder";
    }

    public int getMinCodecBitrate() {
        return 6;
    }

    public int getMaxCodecBitrate() {
        return 510;
    }
}
