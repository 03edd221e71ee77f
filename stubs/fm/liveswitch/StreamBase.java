package fm.liveswitch;

// Stand-in for fm.liveswitch.StreamBase from the LiveSwitch SDK, which no registry serves: the root of the stream types.
public abstract class StreamBase {
}
