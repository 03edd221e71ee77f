package fm.icelink;

// Stand-in for fm.icelink.AudioBufferCollection from the IceLink SDK, which no registry serves: only the members this tree calls.
public class AudioBufferCollection {
}
