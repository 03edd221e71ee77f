package fm.icelink;

// Stand-in for fm.icelink.LayoutScale from the IceLink SDK, which no registry serves: how an image fills a view.
public enum LayoutScale {
    Contain, Cover, Stretch
}
