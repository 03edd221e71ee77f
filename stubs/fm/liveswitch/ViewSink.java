package fm.liveswitch;

// Stand-in for fm.liveswitch.ViewSink from the LiveSwitch SDK, which no registry serves: a video sink that draws into a view; each frame's buffer goes to renderBuffer.
public abstract class ViewSink<TView> extends MediaSink<IVideoOutput, VideoFormat, VideoFrame, VideoBuffer> {
    public ViewSink(VideoFormat inputFormat) {
        super(inputFormat);
    }

    public ViewSink(IVideoOutput input) {
        super(input.getOutputFormat());
        addInput(input);
    }

    public ViewSink(IVideoOutput[] inputs) {
        super(inputs[0].getOutputFormat());
        addInputs(inputs);
    }

    public void doProcessFrame(VideoFrame frame, VideoBuffer buffer) {
        renderBuffer(buffer);
    }

    public void doDestroy() {
    }

    public abstract TView getView();

    public abstract void renderBuffer(VideoBuffer buffer);

    public abstract boolean getViewMirror();

    public abstract void setViewMirror(boolean value);

    public abstract LayoutScale getViewScale();

    public abstract void setViewScale(LayoutScale value);
}
