package fm.icelink;

// Stand-in for fm.icelink.MediaTransport from the IceLink SDK, which no registry serves: only the members this tree calls.
public class MediaTransport {
    public Object getExtensionParameters() {
        return null;
    }

    public void removeOnReceiveControlFrames(IAction1<MediaControlFrame[]> iAction1) {
    }

    public void removeOnReceiveFrame(Object value) {
    }
}
