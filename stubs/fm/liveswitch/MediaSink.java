package fm.liveswitch;

import java.util.ArrayList;

// Stand-in for fm.liveswitch.MediaSink from the LiveSwitch SDK, which no registry serves: the common part of the sinks: the input format and the outputs it is fed from. A frame handed to processFrame goes to doProcessFrame with its buffer.
public abstract class MediaSink<TOutput, TFormat, TFrame extends MediaFrame<TBuffer>, TBuffer> {
    private final TFormat inputFormat;
    private final ArrayList<TOutput> inputs = new ArrayList<TOutput>();

    protected MediaSink(TFormat inputFormat) {
        this.inputFormat = inputFormat;
    }

    public TFormat getInputFormat() {
        return inputFormat;
    }

    public void addInput(TOutput input) {
        inputs.add(input);
    }

    public void addInputs(TOutput[] inputs) {
        for (TOutput input : inputs) {
            addInput(input);
        }
    }

    public void processFrame(TFrame frame) {
        doProcessFrame(frame, frame.getLastBuffer());
    }

    public abstract void doProcessFrame(TFrame frame, TBuffer buffer);

    public abstract void doDestroy();

    public abstract String getLabel();
}
