package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the same helpers as fm.liveswitch.Constants.
public class Constants extends fm.liveswitch.Constants {
}
