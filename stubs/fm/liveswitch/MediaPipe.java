package fm.liveswitch;

import java.util.ArrayList;

// Stand-in for fm.liveswitch.MediaPipe from the LiveSwitch SDK, which no registry serves: the common part of the pipes: input and output formats; frames raised go to the raised-frame handlers.
public abstract class MediaPipe<TFormat, TFrame extends MediaFrame<TBuffer>, TBuffer> {
    private final TFormat inputFormat;
    private final TFormat outputFormat;
    private final ArrayList<IAction1<TFrame>> onRaiseFrame = new ArrayList<IAction1<TFrame>>();

    protected MediaPipe(TFormat inputFormat, TFormat outputFormat) {
        this.inputFormat = inputFormat;
        this.outputFormat = outputFormat;
    }

    public TFormat getInputFormat() {
        return inputFormat;
    }

    public TFormat getOutputFormat() {
        return outputFormat;
    }

    public void processFrame(TFrame frame) {
        doProcessFrame(frame, frame.getLastBuffer());
    }

    public void addOnRaiseFrame(IAction1<TFrame> action) {
        onRaiseFrame.add(action);
    }

    public void raiseFrame(TFrame frame) {
        for (IAction1<TFrame> action : new ArrayList<IAction1<TFrame>>(onRaiseFrame)) {
            action.invoke(frame);
        }
    }

    public abstract void doProcessFrame(TFrame frame, TBuffer buffer);

    public abstract void doDestroy();

    public abstract String getLabel();
}
