package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the same helpers as fm.liveswitch.Utf8.
public class Utf8 extends fm.liveswitch.Utf8 {
}
