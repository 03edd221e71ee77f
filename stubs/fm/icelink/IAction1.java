package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the same contract as fm.liveswitch.IAction1.
public interface IAction1<T> extends fm.liveswitch.IAction1<T> {
}
