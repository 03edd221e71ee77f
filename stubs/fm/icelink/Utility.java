package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the id generator of fm.liveswitch.Utility.
public class Utility extends fm.liveswitch.Utility {
}
