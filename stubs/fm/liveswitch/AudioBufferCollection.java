package fm.liveswitch;

// Stand-in for fm.liveswitch.AudioBufferCollection from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class AudioBufferCollection {
}
