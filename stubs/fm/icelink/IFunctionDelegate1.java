package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the same contract as fm.liveswitch.IFunctionDelegate1.
public interface IFunctionDelegate1<T, R> extends IFunction1<T, R>, fm.liveswitch.IFunctionDelegate1<T, R> {
}
