package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the same helpers as fm.liveswitch.StringExtensions.
public class StringExtensions extends fm.liveswitch.StringExtensions {
}
