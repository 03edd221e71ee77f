package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the same contract as fm.liveswitch.IFunction0.
public interface IFunction0<R> extends fm.liveswitch.IFunction0<R> {
}
