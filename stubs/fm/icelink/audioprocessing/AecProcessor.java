package fm.icelink.audioprocessing;

import fm.icelink.AecPipe;
import fm.icelink.AudioBuffer;
import fm.icelink.AudioConfig;
import fm.icelink.AudioFrame;

// Stand-in for fm.icelink.audioprocessing.AecProcessor from the IceLink SDK, which no registry serves.
// No echo canceller runs here: audio passes through unchanged.
public class AecProcessor extends AecPipe {
    private final int softwareDelay;

    public AecProcessor(AudioConfig config, int softwareDelay) {
        super(config);
        this.softwareDelay = softwareDelay;
    }

    public void doProcessFrame(AudioFrame frame, AudioBuffer buffer) {
        raiseFrame(frame);
    }

    public void doDestroy() {
    }

    public String getLabel() {
        return "AEC Processor";
    }
}
