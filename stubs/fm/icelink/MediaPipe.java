package fm.icelink;

import java.util.ArrayList;

// Stand-in for fm.icelink.MediaPipe from the IceLink SDK, which no registry serves: a pipeline element with an input and an output format. Frames go to doProcessFrame; what it raises goes to the raised-frame handlers. processBuffer runs one buffer through and gives the buffer raised for it.
public abstract class MediaPipe<TIOutput, TIOutputCollection, TIInput, TIInputCollection, TPipe, TFrame extends MediaFrame<TBuffer>, TBuffer extends MediaBuffer<TFormat>, TBufferCollection, TFormat> {
    private final TFormat inputFormat;
    private final TFormat outputFormat;
    private final ArrayList<TIOutput> inputs = new ArrayList<TIOutput>();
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

    public void addInput(TIOutput input) {
        inputs.add(input);
    }

    public void addOnRaiseFrame(IAction1<TFrame> action) {
        onRaiseFrame.add(action);
    }

    public void raiseFrame(TFrame frame) {
        for (IAction1<TFrame> action : new ArrayList<IAction1<TFrame>>(onRaiseFrame)) {
            action.invoke(frame);
        }
    }

    protected abstract TFrame createFrame(TBuffer buffer);

    public Future<TBuffer> processBuffer(TBuffer buffer) {
        final Promise<TBuffer> promise = new Promise<TBuffer>();
        IAction1<TFrame> capture = new IAction1<TFrame>() {
            public void invoke(TFrame frame) {
                promise.resolve(frame.getLastBuffer());
            }
        };
        onRaiseFrame.add(capture);
        try {
            doProcessFrame(createFrame(buffer), buffer);
        } catch (Exception e) {
            promise.reject(e);
        } finally {
            onRaiseFrame.remove(capture);
        }
        return promise;
    }

    public void destroy() {
        doDestroy();
    }

    public abstract void doProcessFrame(TFrame frame, TBuffer buffer);

    public abstract void doDestroy();

    public abstract String getLabel();
}
