package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the same helpers as fm.liveswitch.DateExtensions.
public class DateExtensions extends fm.liveswitch.DateExtensions {
}
