package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the same contract as fm.liveswitch.IAction2.
public interface IAction2<T1, T2> extends fm.liveswitch.IAction2<T1, T2> {
}
