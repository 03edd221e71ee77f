package fm.icelink;

// Stand-in for fm.icelink.ViewSink from the IceLink SDK, which no registry serves: a video sink that shows video in a view.
public abstract class ViewSink<TView> extends VideoSink {
    public abstract TView getView();
}
