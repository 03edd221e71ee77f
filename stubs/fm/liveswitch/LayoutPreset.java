package fm.liveswitch;

// Stand-in for fm.liveswitch.LayoutPreset from the LiveSwitch SDK, which no registry serves: a plain
// layout that puts the remote views side by side across the area and the local view over all of it.
public class LayoutPreset {
    public Layout calculateLayout(int width, int height, boolean hasLocalFrame, int remoteFrameCount) {
        LayoutFrame[] remoteFrames = new LayoutFrame[remoteFrameCount];
        for (int i = 0; i < remoteFrameCount; i++) {
            int left = width * i / remoteFrameCount;
            remoteFrames[i] = new LayoutFrame(left, 0, width * (i + 1) / remoteFrameCount - left, height);
        }
        return new Layout(hasLocalFrame ? new LayoutFrame(0, 0, width, height) : null, remoteFrames);
    }
}
