/*
 * Encodes 16-bit PCM into G.711 A-law as an encoding pipe step with a bitrate fixed by its config.
 * Each frame's PCM is compressed sample by sample through Codec into a pooled buffer half the
 * size, which is added to the same frame before the frame is raised. Target bitrate, current
 * bitrate and the min and max codec bitrates all come from one formula, so the encoder has no
 * range to adapt within.
 */
package fm.icelink.pcma;

import fm.icelink.AudioBuffer;
import fm.icelink.AudioConfig;
import fm.icelink.AudioEncoder;
import fm.icelink.AudioFrame;
import fm.icelink.DataBuffer;
import fm.icelink.DataBufferPool;
import fm.icelink.IAudioOutput;
import fm.icelink.MediaBuffer;

import strings.StringTable;

public class Encoder extends AudioEncoder {

    public Encoder() {
        this(new Format().getConfig());
    }

    public Encoder(AudioConfig config) {
        super(new fm.icelink.pcm.Format(config), new Format(config));
        // The bitrate is set right after super so that getConfig already holds this encoder's
        // config.
        this.setTargetBitrate(getFixedBitrate());
        this.setBitrate(getFixedBitrate());
    }

    public Encoder(IAudioOutput output) {
        this(output.getConfig());
        addInput(output);
    }
    
    @Override
    public String getLabel() {
        return StringTable.lookup(39621);
    }

    @Override
    public void doDestroy() {
    }

    @Override
    public void doProcessFrame(AudioFrame inputAudioFrame, AudioBuffer inputAudioBuffer) {
        MediaBuffer outputBuffer = encode(inputAudioBuffer);
        if (outputBuffer != null) {
            inputAudioFrame.addBuffer(outputBuffer);
            raiseFrame(inputAudioFrame);
            outputBuffer.free();
        }
    }
    
    private AudioBuffer encode(AudioBuffer audioBuffer) {
        DataBuffer pcmBuffer = audioBuffer.getDataBuffer();
        // Integer halving means 320 PCM bytes give 160 A-law bytes, and an odd trailing byte is
        // dropped.
        DataBuffer pcmaBuffer = DataBufferPool.getInstance().take(
            pcmBuffer.getLength() / 2,
            super.getOutputFormat().getLittleEndian()
        );

        // each 16-bit PCM sample compresses to an 8-bit A-law sample
        for (int a = 0, p = 0; a < pcmaBuffer.getLength(); ++a, p += 2) {
            pcmaBuffer.write8(Codec.compress(pcmBuffer.read16(p)), a);
        }

        return new AudioBuffer(pcmaBuffer, super.getOutputFormat());
    }

    private int getFixedBitrate() {
        // BITS*8/DIVISOR is 8 bits per sample; at 8000 Hz mono that is 8000*1*2*8/2 = 64000,
        // divided by 1000 to give 64.
        return (super.getConfig().getClockRate() * super.getConfig().getChannelCount() * BITS * 8 / DIVISOR) / 1000;
    }
    
    @Override
    public int getMinCodecBitrate() {
        return getFixedBitrate();
    }
    
    @Override
    public int getMaxCodecBitrate() {
        return getFixedBitrate();
    }
    
    private static final int BITS = 2;
    private static final int DIVISOR = 2;
}
