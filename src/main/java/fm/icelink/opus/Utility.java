/*
 * Warms up the Opus codec by passing 20 ms of zeroed audio through an encoder pipe, then feeding
 * its output to a decoder pipe. Encoding must finish before decoding starts. Any exception is
 * logged, both pipes are destroyed and false is returned.
 */
package fm.icelink.opus;

import fm.icelink.AudioBuffer;
import fm.icelink.AudioBufferCollection;
import fm.icelink.AudioFormat;
import fm.icelink.AudioFrame;
import fm.icelink.AudioPipe;
import fm.icelink.DataBuffer;
import fm.icelink.IAudioInput;
import fm.icelink.IAudioInputCollection;
import fm.icelink.IAudioOutput;
import fm.icelink.IAudioOutputCollection;
import fm.icelink.Log;
import fm.icelink.MediaPipe;
import fm.icelink.SoundUtility;

import strings.StringTable;

public class Utility {

    /**
     * Initializes the Opus codec by encoding and decoding 20 ms of silence.
     * @return true if both the encoder and the decoder succeeded, otherwise false
     */
    public static boolean initialize() {
        MediaPipe<IAudioOutput, IAudioOutputCollection, IAudioInput, IAudioInputCollection, AudioPipe, AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat> encoderPipe = new Encoder();
        MediaPipe<IAudioOutput, IAudioOutputCollection, IAudioInput, IAudioInputCollection, AudioPipe, AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat> decoderPipe = new Decoder();

        try {
            AudioFormat format = encoderPipe.getInputFormat();
            // Byte length of 20 ms of audio in the encoder's input format, derived from the
            // format's config.
            int length = SoundUtility.calculateDataLength(20, format.getConfig());
            // A new byte array is zero-filled, so the buffer holds silence.
            DataBuffer mediaBuffer = DataBuffer.wrap(new byte[length], true);
            AudioBuffer inputBuffer = new AudioBuffer(mediaBuffer, format);
            // Blocks until the encoder yields its buffer, which becomes the decoder's only input.
            AudioBuffer encodedBuffer = encoderPipe.processBuffer(inputBuffer).waitForResult();
            encoderPipe.destroy();

            decoderPipe.processBuffer(encodedBuffer).waitForResult();
            decoderPipe.destroy();

            // Reached only when neither pipe threw.
            return true;
        }
        catch (Exception exception) {
            Log.error(StringTable.lookup(21039), exception);
            encoderPipe.destroy();
            decoderPipe.destroy();
            return false;
        }        
    }
}
