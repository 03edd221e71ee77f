package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the same helpers as fm.liveswitch.HashMapExtensions.
public class HashMapExtensions extends fm.liveswitch.HashMapExtensions {
}
