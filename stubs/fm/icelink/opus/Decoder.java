package fm.icelink.opus;

import fm.icelink.AudioBuffer;
import fm.icelink.AudioConfig;
import fm.icelink.AudioFrame;
import fm.icelink.AudioDecoder;

// Stand-in for fm.icelink.opus.Decoder from the IceLink SDK, which no registry serves. No Opus codec runs
// here: each frame is raised again with its bytes unchanged, labelled with the output format.
public class Decoder extends AudioDecoder {
    public Decoder() {
        this(Format.getDefaultConfig());
    }

    public Decoder(AudioConfig config) {
        super(new Format(config), new fm.icelink.pcm.Format(config));
    }

    public void doProcessFrame(AudioFrame frame, AudioBuffer buffer) {
        frame.addBuffer(new AudioBuffer(buffer.getDataBuffer(), getOutputFormat()));
        raiseFrame(frame);
    }

    public void doDestroy() {
    }

    public String getLabel() {
        return "Opus Decoder";
    }
}
