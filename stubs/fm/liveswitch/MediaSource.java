package fm.liveswitch;

import java.util.ArrayList;

// Stand-in for fm.liveswitch.MediaSource from the LiveSwitch SDK, which no registry serves: the common part of the sources: the output format, the chosen input, and the handlers that raised frames go to.
public abstract class MediaSource<TFormat, TFrame> {
    private final TFormat outputFormat;
    private SourceInput input;
    private final ArrayList<IAction1<TFrame>> onRaiseFrame = new ArrayList<IAction1<TFrame>>();

    protected MediaSource(TFormat outputFormat) {
        this.outputFormat = outputFormat;
    }

    public TFormat getOutputFormat() {
        return outputFormat;
    }

    public SourceInput getInput() {
        return input;
    }

    public void setInput(SourceInput value) {
        input = value;
    }

    public void addOnRaiseFrame(IAction1<TFrame> action) {
        onRaiseFrame.add(action);
    }

    public void raiseFrame(TFrame frame) {
        for (IAction1<TFrame> action : new ArrayList<IAction1<TFrame>>(onRaiseFrame)) {
            action.invoke(frame);
        }
    }

    public abstract Future<Object> doStart();

    public abstract Future<Object> doStop();

    public abstract Future<SourceInput[]> getInputs();

    public abstract String getLabel();
}
