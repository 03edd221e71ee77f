package fm.liveswitch;

// Stand-in for fm.liveswitch.VideoBufferCollection from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class VideoBufferCollection {
}
