/*
 * Decodes G.711 A-law audio into 16-bit PCM as a decoding pipe step. Each incoming frame's A-law
 * bytes are expanded one byte at a time through Codec into a pooled buffer. That buffer is added
 * to the same frame, which is then raised downstream.
 */
package fm.icelink.pcma;

import fm.icelink.AudioBuffer;
import fm.icelink.AudioConfig;
import fm.icelink.AudioDecoder;
import fm.icelink.AudioFrame;
import fm.icelink.DataBuffer;
import fm.icelink.DataBufferPool;
import fm.icelink.IAudioOutput;
import fm.icelink.MediaBuffer;

import strings.StringTable;

/*
 G.711 A-law
 */
public class Decoder extends AudioDecoder {
    
    public Decoder() {
        // With no argument, the config comes from a freshly built A-law Format.
        this(new Format().getConfig());
    }

    public Decoder(AudioConfig config) {
        super(new Format(config), new fm.icelink.pcm.Format(config));
    }

    public Decoder(IAudioOutput output) {
        this(output.getConfig());
        addInput(output);
    }
    
    @Override
    public String getLabel() {
        return StringTable.lookup(16913);
    }

    /**
     * State lives only in per-call buffers, so destroy has nothing to release.
     */
    @Override
    public void doDestroy() {
    }
    
    @Override
    public void doProcessFrame(AudioFrame inputAudioFrame, AudioBuffer inputAudioBuffer) {
        MediaBuffer outputBuffer = decode(inputAudioBuffer);
        if (outputBuffer != null) {
            inputAudioFrame.addBuffer(outputBuffer);
            // The frame is raised with the PCM buffer attached, and that buffer is freed only
            // after raiseFrame returns.
            raiseFrame(inputAudioFrame);
            outputBuffer.free();
        }
    }
    
    private AudioBuffer decode(AudioBuffer audioBuffer) {
        DataBuffer pcmaBuffer = audioBuffer.getDataBuffer();
        // PCM needs two bytes per A-law byte, e.g. 160 A-law bytes take a 320-byte buffer; byte
        // order follows the output format.
        DataBuffer pcmBuffer = DataBufferPool.getInstance().take(
            pcmaBuffer.getLength() * 2,
            super.getOutputFormat().getLittleEndian()
        );

        // each 8-bit A-law sample expands to a 16-bit PCM sample
        for (int a = 0, p = 0; a < pcmaBuffer.getLength(); ++a, p += 2) {
            // Index a reads the a-th A-law byte, and p = 2a is where its 16-bit sample goes.
            pcmBuffer.write16(Codec.decompress(pcmaBuffer.read8(a)), p);
        }

        return new AudioBuffer(pcmBuffer, super.getOutputFormat());
    }
}
