package fm.icelink.android;

import android.content.Context;
import android.media.AudioRecord;

import fm.icelink.AudioConfig;
import fm.icelink.AudioSource;

// Stand-in for fm.icelink.android.AudioRecordSource from the IceLink SDK, which no registry serves: the
// microphone as an audio source. No recording is started here; the buffer delay is AudioRecord's
// minimum buffer for the config, in milliseconds.
public class AudioRecordSource extends AudioSource {
    private final Context context;

    public AudioRecordSource(Context context, AudioConfig config) {
        super(new fm.icelink.pcm.Format(config));
        this.context = context;
    }

    public static int getBufferDelay(AudioConfig config) {
        int channels = config.getChannelCount() == 1 ? android.media.AudioFormat.CHANNEL_IN_MONO : android.media.AudioFormat.CHANNEL_IN_STEREO;
        int bytes = AudioRecord.getMinBufferSize(config.getClockRate(), channels, android.media.AudioFormat.ENCODING_PCM_16BIT);
        return Math.max(0, bytes) * 1000 / (config.getClockRate() * config.getChannelCount() * 2);
    }

    public String getLabel() {
        return "Android AudioRecord Source";
    }
}
