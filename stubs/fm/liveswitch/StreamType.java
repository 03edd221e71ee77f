package fm.liveswitch;

// Stand-in for fm.liveswitch.StreamType from the LiveSwitch SDK, which no registry serves: the kinds of stream.
public enum StreamType {
    Application, Audio, Video
}
