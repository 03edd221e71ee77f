package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the same contract as fm.liveswitch.IActionDelegate1.
public interface IActionDelegate1<T> extends IAction1<T>, fm.liveswitch.IActionDelegate1<T> {
}
