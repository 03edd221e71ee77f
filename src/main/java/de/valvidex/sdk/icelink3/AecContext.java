/*
 * Supplies icelink's echo cancellation with Android audio parts: mixed output plays through an
 * AudioTrackSink, and the canceller works on 16 kHz mono audio.
 */
package de.valvidex.sdk.icelink3;

import fm.icelink.AecPipe;
import fm.icelink.AudioConfig;
import fm.icelink.AudioSink;
import fm.icelink.android.AudioRecordSource;
import fm.icelink.android.AudioTrackSink;
import fm.icelink.audioprocessing.AecProcessor;

public class AecContext extends fm.icelink.AecContext
{
    @Override
    public AudioSink createOutputMixerSink(AudioConfig audioConfig)
    {
        return new AudioTrackSink(audioConfig);
    }

    @Override
    public AecPipe createProcessor()
    {
        AudioConfig audioConfig = new AudioConfig(16000, 1);
        // The echo delay is the playback buffer delay plus the recording buffer delay for that
        // format.
        int softwareDelay = AudioTrackSink.getBufferDelay(audioConfig) + AudioRecordSource.getBufferDelay(audioConfig);
        return new AecProcessor(audioConfig, softwareDelay);
    }
}
