package fm.icelink;

// Stand-in for fm.icelink.MediaSource from the IceLink SDK, which no registry serves: the start of a pipeline, with its output format. Capture devices are not part of the stand-in: sources raise nothing.
public abstract class MediaSource<TFormat> {
    private final TFormat outputFormat;

    protected MediaSource(TFormat outputFormat) {
        this.outputFormat = outputFormat;
    }

    public TFormat getOutputFormat() {
        return outputFormat;
    }

    public abstract String getLabel();
}
