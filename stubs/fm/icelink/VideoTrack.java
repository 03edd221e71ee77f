package fm.icelink;

// Stand-in for fm.icelink.VideoTrack from the IceLink SDK, which no registry serves: the video track of local media, from its source; its output is the last pipe, or the source.
public class VideoTrack extends MediaTrack {
    private final VideoSource source;
    private final VideoPipe output;

    public VideoTrack(VideoSource source, VideoPipe output) {
        this.source = source;
        this.output = output;
    }

    public Object getOutput() {
        return output != null ? output : source;
    }

    /** The capture inputs of the source; sources here have none. */
    public Future<SourceInput[]> getSourceInputs() {
        Promise<SourceInput[]> promise = new Promise<SourceInput[]>();
        promise.resolve(new SourceInput[0]);
        return promise;
    }
}
