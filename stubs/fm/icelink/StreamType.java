package fm.icelink;

// Stand-in for fm.icelink.StreamType from the IceLink SDK, which no registry serves: only the members this tree calls.
public enum StreamType {
    Application, Audio, Video
}
