package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the same helpers as fm.liveswitch.Binary.
public class Binary extends fm.liveswitch.Binary {
}
