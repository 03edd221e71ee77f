package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the same helpers as fm.liveswitch.ArrayListExtensions.
public class ArrayListExtensions extends fm.liveswitch.ArrayListExtensions {
}
