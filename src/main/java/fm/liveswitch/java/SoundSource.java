/*
 * Captures 16-bit signed little-endian PCM from a Java Sound capture line and raises it as audio
 * frames. doStart, on a dispatched thread, picks a mixer that supports that line format, opens the
 * line and starts a separate thread running captureLoop. captureLoop reads one frame duration of
 * bytes per pass until isCapturing is cleared, then sets isStopped. doStop clears isCapturing,
 * polls isStopped every 10 ms, and only then stops, flushes and closes the line. The two volatile
 * flags are the only handshake between the capture thread and the start and stop tasks.
 */
package fm.liveswitch.java;

import fm.liveswitch.AudioBuffer;
import fm.liveswitch.AudioConfig;
import fm.liveswitch.AudioFrame;
import fm.liveswitch.AudioSource;
import fm.liveswitch.DataBuffer;
import fm.liveswitch.Future;
import fm.liveswitch.IAction0;
import fm.liveswitch.IAction1;
import fm.liveswitch.Log;
import fm.liveswitch.ManagedThread;
import fm.liveswitch.Promise;
import fm.liveswitch.SoundUtility;
import fm.liveswitch.SourceInput;
import fm.liveswitch.pcm.Format;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;

import jcpg.ad;

/**
 * Represents an audio source which wraps an audio input device.
 */
public class SoundSource extends AudioSource {

    public SoundSource(AudioConfig config) {
        super(new Format(config));
    }

    /**
     * Opened by the start task, read by the capture thread, and closed and nulled by the stop task
     * once the loop has exited.
     */
    private TargetDataLine line = null;
    /**
     * Volatile so the capture thread sees the stop task's write of false on its next pass.
     */
    private volatile boolean isCapturing;
    /**
     * Set only by the capture thread as its loop exits; doStop waits on it so the line is not
     * closed while a read may still be running.
     */
    private volatile boolean isStopped;
    /**
     * Size of the line's internal buffer in milliseconds; doStart converts it to bytes.
     */
    private int bufferMillis = 100;    

    private void captureLoop() {
        // One read per frame duration, so each raised frame normally covers exactly one frame
        // duration of samples.
        int bufferLength = SoundUtility.calculateDataLength(getFrameDuration(), getConfig());
        byte[] buffer = new byte[bufferLength];
        while (isCapturing) {
            // When the bytes available equal the whole line buffer, the buffer is full and samples
            // may have been dropped, so the next frame's timestamp is reset instead of continued.
            if (line.available() == line.getBufferSize()) {
                setForceTimestampReset(true);
            }
            // Blocks until bufferLength bytes arrive or the line stops, which paces the loop to
            // the device.
            int read = line.read(buffer, 0, bufferLength);
            if (read > 0) {
                try {
                    // Only the bytes actually read are wrapped, and the duration comes from that
                    // length, so a short read gives a shorter frame.
                    DataBuffer portion = DataBuffer.wrap(buffer, 0, read);
                    portion.setLittleEndian(getOutputFormat().getLittleEndian());
                    AudioBuffer audioBuffer = new AudioBuffer(portion, getOutputFormat());
                    raiseFrame(new AudioFrame(calculateDuration(portion.getLength()), audioBuffer));
                } catch (Exception e) {
                    Log.error(ad.a(62624), e);
                }
            }
        }
        isStopped = true;
    }

    private DataLine.Info getDataLineInfo() {
        // The same line description is used to list devices and to open one, so every listed
        // device can open this line.
        AudioFormat format = new AudioFormat(getOutputFormat().getClockRate(), 16, getOutputFormat().getChannelCount(), true, false);
        return new DataLine.Info(TargetDataLine.class, format);        
    }

    /**
     * Returns null when no mixer supports the line, or when an input is set but no mixer name
     * equals its id.
     */
    private Mixer getMixer(DataLine.Info info) {
        List<Mixer.Info> mixerInfos = getMixerInfos(info);
        if (mixerInfos.size() == 0) {
            return null;
        }

        SourceInput input = getInput();

        for (Mixer.Info mixerInfo : mixerInfos) {
            Mixer mixer = AudioSystem.getMixer(mixerInfo);
            // With no input chosen, the first supporting mixer wins; the chosen mixer is then
            // written back as the input.
            if (input == null || mixerInfo.getName().equals(input.getId())) {
                setInput(new SourceInput(mixerInfo.getName(), mixerInfo.getName()));                
                return mixer;                
            }
        }

        return null;
    }

    private List<Mixer.Info> getMixerInfos(DataLine.Info info) {
        ArrayList<Mixer.Info> mixerInfos = new ArrayList<Mixer.Info>();
        Mixer.Info[] mixerInfoArray = AudioSystem.getMixerInfo();
        // Keeps AudioSystem's order, which decides the default device above.
        for (Mixer.Info mixerInfo : mixerInfoArray) {
            Mixer mixer = AudioSystem.getMixer(mixerInfo);
            if (mixer.isLineSupported(info)) {
                mixerInfos.add(mixerInfo);
            }
        }

        return mixerInfos;
    }

    @Override
    public Future<Object> doStart() {
        final Promise<Object> promise = new Promise<Object>();

        final SoundSource self = this;

        // Opening the device happens off the caller's thread; the promise resolves or rejects from
        // there.
        ManagedThread.dispatch(new IAction0() {
            @Override
            public void invoke() {
                try {
                    DataLine.Info info = getDataLineInfo(); 
                    Mixer mixer = getMixer(info);
                    if (mixer == null) {
                        // Thrown so the catch below rejects the promise.
                        throw new Exception(ad.a(10104));
                    }

                    line = (TargetDataLine)mixer.getLine(info);

                    // With the default of 100 ms, the buffer holds 100 ms of audio at the
                    // configured rate and channel count.
                    int bufferLength = SoundUtility.calculateDataLength(bufferMillis, self.getConfig());
                    line.open(line.getFormat(), bufferLength);
                    line.start();

                    // Set before the thread starts, so the loop does not exit at once and an
                    // isStopped left over from a previous stop is cleared.
                    isCapturing = true;
                    isStopped = false;

                    ManagedThread thread = new ManagedThread(new IAction1<ManagedThread>() {
                        @Override
                        public void invoke(ManagedThread thread) {
                            captureLoop();
                        }
                    });
                    thread.start();

                    promise.resolve(null);
                } catch (Exception ex) {
                    Log.error(ad.a(10105));
                    promise.reject(ex);
                }
            }
        });

        return promise;
    }    

    @Override
    public Future<Object> doStop() {
        final Promise<Object> promise = new Promise<Object>();
        ManagedThread.dispatch(new IAction0() {
            @Override
            public void invoke() {
                try {
                    isCapturing = false;
                    // Polls rather than joins; if the capture thread never reaches the end of its
                    // loop, this task keeps waiting.
                    while (!isStopped) {
                        ManagedThread.sleep(10);
                    }
                    if (line != null) {
                        line.stop();
                        // Flush discards any captured bytes that were never read before the line
                        // is closed.
                        line.flush();
                        line.close();
                        line = null;
                    }
                    promise.resolve(null);
                } catch (Exception ex) {
                    promise.reject(ex);
                }
            }            
        });
        return promise;
    }

    /**
     * Gets promise of a list of available local audio input devices.
     *
     * @return
     *        A promise of a list of available local audio input devices.
     */
    @Override
    public Future<SourceInput[]> getInputs() {
        Promise<SourceInput[]> inputsPromise = new Promise<SourceInput[]>();
        ArrayList<SourceInput> inputs = new ArrayList<SourceInput>();
        List<Mixer.Info> mixerInfos = getMixerInfos(getDataLineInfo());
        for (Mixer.Info info : mixerInfos) {
            inputs.add(new SourceInput(info.getName(), info.getName()));
        }
        inputsPromise.resolve(inputs.toArray(new SourceInput[inputs.size()]));
        return inputsPromise;
    }    

    @Override
    public String getLabel() {
        return ad.a(62625);
    }
}
