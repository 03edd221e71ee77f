package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the same helpers as fm.liveswitch.ArrayExtensions.
public class ArrayExtensions extends fm.liveswitch.ArrayExtensions {
}
