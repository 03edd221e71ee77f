package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the same contract as fm.liveswitch.IAction0.
public interface IAction0 extends fm.liveswitch.IAction0 {
}
