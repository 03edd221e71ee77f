package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the logger contract of fm.liveswitch.ILog.
public interface ILog extends fm.liveswitch.ILog {
}
