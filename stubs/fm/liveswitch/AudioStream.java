package fm.liveswitch;

import java.util.ArrayList;

// Stand-in for fm.liveswitch.AudioStream from the LiveSwitch SDK, which no registry serves: a audio stream; it keeps its inputs and frame handlers, and encodes nothing.
public class AudioStream extends Stream implements IAudioStream {
    private final ArrayList<IAudioOutput> inputs = new ArrayList<IAudioOutput>();
    private final ArrayList<IAction1<AudioFrame>> onProcessedFrame = new ArrayList<IAction1<AudioFrame>>();

    public StreamType getType() {
        return StreamType.Audio;
    }

    public IAudioOutput[] getInputs() {
        return inputs.toArray(new IAudioOutput[0]);
    }

    public IAudioOutput getInput() {
        return inputs.isEmpty() ? null : inputs.get(0);
    }

    /** The input whose output format is the given one, or null. */
    public IAudioOutput getInput(IAudioOutput[] inputs, long synchronizationSource, AudioFormat format) {
        for (IAudioOutput input : inputs) {
            if (format.isEquivalent(input.getOutputFormat())) {
                return input;
            }
        }
        return null;
    }

    public Future<Object> changeInputFormat(AudioFormat format, boolean reset) {
        return PromiseBase.resolveNow(null);
    }

    public boolean getIsCapableOfSending() {
        return StreamDirectionHelper.isSendEnabled(getDirectionCapabilities());
    }

    public boolean getIsCapableOfReceiving() {
        return StreamDirectionHelper.isReceiveEnabled(getDirectionCapabilities());
    }

    public void addOnProcessedFrame(IAction1<AudioFrame> action) {
        onProcessedFrame.add(action);
    }

    public void removeOnProcessedFrame(IAction1<AudioFrame> action) {
        onProcessedFrame.remove(action);
    }

    /** A received frame is handed to the processed-frame handlers. */
    public void receiveFrame(AudioFrame frame) {
        for (IAction1<AudioFrame> action : new ArrayList<IAction1<AudioFrame>>(onProcessedFrame)) {
            action.invoke(frame);
        }
    }

    public MediaStreamStats getStats() {
        return new MediaStreamStats();
    }
}
