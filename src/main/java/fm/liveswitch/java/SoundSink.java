package fm.liveswitch.java;

import fm.liveswitch.AudioBuffer;
import fm.liveswitch.AudioConfig;
import fm.liveswitch.AudioFrame;
import fm.liveswitch.AudioSink;
import fm.liveswitch.DataBuffer;
import fm.liveswitch.Future;
import fm.liveswitch.IAudioOutput;
import fm.liveswitch.Log;
import fm.liveswitch.Promise;
import fm.liveswitch.SinkOutput;
import fm.liveswitch.pcm.Format;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;

import jcpg.ad;

/**
 * Represents an audio sink which wraps an audio output device.
 */
public class SoundSink extends AudioSink {

    /**
     * Builds the sink's input format from the given config.
     */
    public SoundSink(AudioConfig config) {
        super(new Format(config));
    }

    public SoundSink(IAudioOutput input) {
        this(input.getConfig());
        addInput(input);
    }

    /**
     * The array must not be empty, because the first input's config sets the sink format for all
     * inputs.
     */
    public SoundSink(IAudioOutput[] inputs) {
        this(inputs[0].getConfig());
        addInputs(inputs);
    }

    private int maxQueueLengthMillis = 250;
    private SourceDataLine line = null;
    /**
     * Bytes per sample, matching the 16-bit line format built in getDataLineInfo.
     */
    private int sampleLength = 2;
    private int maxSamples = 0;
    /**
     * Queue length at which dropping stops. It is half of maxSamples, so the sink does not switch
     * between dropping and writing on every frame.
     */
    private int cutSamples = 0;    
    private boolean cutting = false;
    private long writtenSamples = 0;

    private DataLine.Info getDataLineInfo() {
        // Signed 16-bit little-endian PCM at the input's clock rate and channel count;
        // sampleLength assumes this width.
        AudioFormat format = new AudioFormat(getInputFormat().getClockRate(), 16, getInputFormat().getChannelCount(), true, false);
        return new DataLine.Info(SourceDataLine.class, format);
    }

    /**
     * With no output chosen, the first mixer that supports the line is used; otherwise only a
     * mixer whose name equals the output id. The choice is written back as the output, so later
     * calls pick the same device. Returns null when nothing matches.
     */
    private Mixer getMixer(DataLine.Info info) {
        List<Mixer.Info> mixerInfos = getMixerInfos(info);
        if (mixerInfos.size() == 0) {
            return null;
        }

        SinkOutput output = getOutput();

        for (Mixer.Info mixerInfo : mixerInfos) {
            Mixer mixer = AudioSystem.getMixer(mixerInfo);
            if (output == null || mixerInfo.getName().equals(output.getId())) {
                setOutput(new SinkOutput(mixerInfo.getName(), mixerInfo.getName()));
                return mixer;
            }
        }

        return null;
    }

    private List<Mixer.Info> getMixerInfos(DataLine.Info info) {
        ArrayList<Mixer.Info> mixerInfos = new ArrayList<Mixer.Info>();
        Mixer.Info[] mixerInfoArray = AudioSystem.getMixerInfo();
        for (Mixer.Info mixerInfo : mixerInfoArray) {
            Mixer mixer = AudioSystem.getMixer(mixerInfo);
            if (mixer.isLineSupported(info)) {
                mixerInfos.add(mixerInfo);
            }
        }

        return mixerInfos;
    }

    private void initialize() {
        DataLine.Info info = getDataLineInfo();
        Mixer mixer = getMixer(info);
        if (mixer == null) {
            throw new RuntimeException(ad.a(73424));
        }
        // Computed only on the first frame, so later changes to maxQueueLengthMillis have no
        // effect. Counted in frames. Example: 48000 Hz at 250 ms gives 48000 * 0.25 = 12000, and
        // cutSamples 6000.
        maxSamples = (int)(getInputFormat().getClockRate() * (maxQueueLengthMillis / 1000f));
        cutSamples = maxSamples / 2;

        try {
            line = (SourceDataLine)mixer.getLine(info);
            line.open(line.getFormat());
            line.start();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void doProcessFrame(AudioFrame frame, AudioBuffer buffer) {
        // The device is opened on the first frame, so the output chosen before then is the one
        // used.
        if (line == null) {
            initialize();
        }

        long readSamples = line.getLongFramePosition();
        // Frames written but not yet played, which is the current queue depth.
        long lengthSamples = writtenSamples - readSamples;

        // Once the queue exceeds maxSamples, whole frames are dropped until it drains to
        // cutSamples.
        if (cutting) {
            if (lengthSamples <= cutSamples) {
                cutting = false;
            }
        } else {
            if (lengthSamples > maxSamples) {
                Log.debug(ad.a(73425));
                cutting = true;
            }
        }

        if (!cutting) {            
            DataBuffer dataBuffer = buffer.getDataBuffer();
            int writtenBytes = line.write(dataBuffer.getData(), dataBuffer.getIndex(), dataBuffer.getLength());
            // Converts bytes to frames at 2 bytes per sample times channels. For example, 3840
            // bytes in stereo is 960 frames.
            writtenSamples += writtenBytes / (sampleLength * line.getFormat().getChannels());            
        }
    }

    @Override
    public void doDestroy() {
        // Null when no frame was ever processed, so there is no line to release.
        if (line != null) {
            line.stop();
            line.close();
        }
    }

    @Override
    public String getLabel() {
        return ad.a(73426);
    }

    /**
     * The maximum sound queue length threshold that must be reached before further
     * sound is discarded (the sink will be in a cut state until queue length drops
     * to half the threshold).
     *
     * @return
     *         The maximum sound queue length threshold.
     */
    public int getMaxQueueLengthMillis() {
        return maxQueueLengthMillis;
    }

    /**
     * The maximum sound queue length threshold that must be reached before further
     * sound is discarded (the sink will be in a cut state until queue length drops
     * to half the threshold).
     *
     * @param value
     *        The maximum sound queue length threshold.
     */
    public void setMaxQueueLengthMillis(int value) {
        maxQueueLengthMillis = value;
    }

    /**
     * Gets promise of a list of available local audio output devices.
     *
     * @return
     *        A promise of a list of available local audio output devices.
     */
    @Override
    public Future<SinkOutput[]> getOutputs() {
        // Resolves immediately. Id and name are both the mixer name, which getMixer matches
        // against the output id.
        Promise<SinkOutput[]> outputsPromise = new Promise<SinkOutput[]>();
        ArrayList<SinkOutput> outputs = new ArrayList<SinkOutput>();
        List<Mixer.Info> mixerInfos = getMixerInfos(getDataLineInfo());
        for (Mixer.Info info : mixerInfos) {
            outputs.add(new SinkOutput(info.getName(), info.getName()));
        }
        outputsPromise.resolve(outputs.toArray(new SinkOutput[outputs.size()]));
        return outputsPromise;
    }
}
