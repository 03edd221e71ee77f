package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the same contract as fm.liveswitch.IFunction1.
public interface IFunction1<T, R> extends fm.liveswitch.IFunction1<T, R> {
}
