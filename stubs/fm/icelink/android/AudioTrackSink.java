package fm.icelink.android;

import fm.icelink.AudioBuffer;
import fm.icelink.AudioConfig;
import fm.icelink.AudioFrame;
import fm.icelink.AudioSink;

// Stand-in for fm.icelink.android.AudioTrackSink from the IceLink SDK, which no registry serves: the
// speaker as an audio sink. Nothing is played here; the buffer delay is AudioTrack's minimum buffer
// for the config, in milliseconds.
public class AudioTrackSink extends AudioSink {
    public AudioTrackSink(AudioConfig config) {
        super(new fm.icelink.pcm.Format(config));
    }

    public static int getBufferDelay(AudioConfig config) {
        int channels = config.getChannelCount() == 1 ? android.media.AudioFormat.CHANNEL_OUT_MONO : android.media.AudioFormat.CHANNEL_OUT_STEREO;
        int bytes = android.media.AudioTrack.getMinBufferSize(config.getClockRate(), channels, android.media.AudioFormat.ENCODING_PCM_16BIT);
        return Math.max(0, bytes) * 1000 / (config.getClockRate() * config.getChannelCount() * 2);
    }

    public void doProcessFrame(AudioFrame frame, AudioBuffer buffer) {
    }

    public void doDestroy() {
    }

    public String getLabel() {
        return "Android AudioTrack Sink";
    }
}
