package fm.liveswitch;

import java.util.ArrayList;

// Stand-in for fm.liveswitch.VideoStream from the LiveSwitch SDK, which no registry serves: a video stream; it keeps its inputs and frame handlers, and encodes nothing.
public class VideoStream extends Stream implements IVideoStream {
    private final ArrayList<IVideoOutput> inputs = new ArrayList<IVideoOutput>();
    private final ArrayList<IAction1<VideoFrame>> onProcessedFrame = new ArrayList<IAction1<VideoFrame>>();

    public StreamType getType() {
        return StreamType.Video;
    }

    public IVideoOutput[] getInputs() {
        return inputs.toArray(new IVideoOutput[0]);
    }

    public IVideoOutput getInput() {
        return inputs.isEmpty() ? null : inputs.get(0);
    }

    /** The input whose output format is the given one, or null. */
    public IVideoOutput getInput(IVideoOutput[] inputs, long synchronizationSource, VideoFormat format) {
        for (IVideoOutput input : inputs) {
            if (format.isEquivalent(input.getOutputFormat())) {
                return input;
            }
        }
        return null;
    }

    public Future<Object> changeInputFormat(VideoFormat format, boolean reset) {
        return PromiseBase.resolveNow(null);
    }

    public boolean getIsCapableOfSending() {
        return StreamDirectionHelper.isSendEnabled(getDirectionCapabilities());
    }

    public boolean getIsCapableOfReceiving() {
        return StreamDirectionHelper.isReceiveEnabled(getDirectionCapabilities());
    }

    public void addOnProcessedFrame(IAction1<VideoFrame> action) {
        onProcessedFrame.add(action);
    }

    public void removeOnProcessedFrame(IAction1<VideoFrame> action) {
        onProcessedFrame.remove(action);
    }

    /** A received frame is handed to the processed-frame handlers. */
    public void receiveFrame(VideoFrame frame) {
        for (IAction1<VideoFrame> action : new ArrayList<IAction1<VideoFrame>>(onProcessedFrame)) {
            action.invoke(frame);
        }
    }

    public void addOnRaiseControlFrames(IAction1<MediaControlFrame[]> action) {
    }

    public void removeOnRaiseControlFrames(IAction1<MediaControlFrame[]> action) {
    }

    public void raiseKeyFrameRequest(long[] synchronizationSources) {
    }

    public MediaStreamStats getStats() {
        return new MediaStreamStats();
    }
}
