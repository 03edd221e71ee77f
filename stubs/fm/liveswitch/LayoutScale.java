package fm.liveswitch;

// Stand-in for fm.liveswitch.LayoutScale from the LiveSwitch SDK, which no registry serves: how an image fills a view.
public enum LayoutScale {
    Contain, Cover, Stretch
}
