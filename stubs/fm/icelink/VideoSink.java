package fm.icelink;

import java.util.ArrayList;

// Stand-in for fm.icelink.VideoSink from the IceLink SDK, which no registry serves: the end of a video pipeline: its input format, inputs and disabled flag. Control frames it raises have no listener here.
public abstract class VideoSink {
    private final VideoFormat inputFormat;
    private final ArrayList<IVideoOutput> inputs = new ArrayList<IVideoOutput>();
    private final ArrayList<IAction0> onDisabledChange = new ArrayList<IAction0>();
    private boolean disabled;

    /** A sink whose input format is taken from its first input. */
    public VideoSink() {
        this(null);
    }

    public VideoSink(VideoFormat inputFormat) {
        this.inputFormat = inputFormat;
    }

    public VideoFormat getInputFormat() {
        return inputFormat;
    }

    public void addInput(IVideoOutput input) {
        inputs.add(input);
    }

    public boolean getDisabled() {
        return disabled;
    }

    public void addOnDisabledChange(IAction0 action) {
        onDisabledChange.add(action);
    }

    public void raiseControlFrame(PliControlFrame frame) {
    }

    public abstract void doProcessFrame(VideoFrame frame, VideoBuffer buffer);

    public abstract void doDestroy();

    public abstract String getLabel();
}
