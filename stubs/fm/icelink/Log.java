package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: static logging, as fm.liveswitch.Log.
public class Log extends fm.liveswitch.Log {
    public static ILog getLogger(Class<?> tag) {
        return new Tagged(tag.getName());
    }

    private static class Tagged extends fm.liveswitch.Log.Tagged implements ILog {
        Tagged(String tag) {
            super(tag);
        }
    }
}
