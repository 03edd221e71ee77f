package fm.icelink;

// Stand-in for fm.icelink.AudioPipe from the IceLink SDK, which no registry serves: an audio pipeline element.
public abstract class AudioPipe extends MediaPipe<IAudioOutput, IAudioOutputCollection, IAudioInput, IAudioInputCollection, AudioPipe, AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat> implements IAudioOutput, IAudioInput {
    public AudioPipe(AudioFormat inputFormat, AudioFormat outputFormat) {
        super(inputFormat, outputFormat);
    }

    public AudioConfig getConfig() {
        return getOutputFormat().getConfig();
    }

    protected AudioFrame createFrame(AudioBuffer buffer) {
        return new AudioFrame(buffer);
    }
}
