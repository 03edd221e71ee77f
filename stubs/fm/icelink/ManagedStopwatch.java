package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the same helpers as fm.liveswitch.ManagedStopwatch.
public class ManagedStopwatch extends fm.liveswitch.ManagedStopwatch {
}
