package fm.icelink;

// Stand-in for fm.icelink.VideoBufferCollection from the IceLink SDK, which no registry serves: only the members this tree calls.
public class VideoBufferCollection {
}
