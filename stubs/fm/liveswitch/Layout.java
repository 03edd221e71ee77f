package fm.liveswitch;

// Stand-in for fm.liveswitch.Layout from the LiveSwitch SDK, which no registry serves: the frames of
// the local view and of the remote views.
public class Layout {
    private final LayoutFrame localFrame;
    private final LayoutFrame[] remoteFrames;

    public Layout(LayoutFrame localFrame, LayoutFrame[] remoteFrames) {
        this.localFrame = localFrame;
        this.remoteFrames = remoteFrames;
    }

    public LayoutFrame getLocalFrame() {
        return localFrame;
    }

    public LayoutFrame[] getRemoteFrames() {
        return remoteFrames;
    }
}
