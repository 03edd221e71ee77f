package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the same helpers as fm.liveswitch.IntegerExtensions.
public class IntegerExtensions extends fm.liveswitch.IntegerExtensions {
}
