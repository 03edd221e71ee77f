package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the same contract as fm.liveswitch.IActionDelegate0.
public interface IActionDelegate0 extends IAction0, fm.liveswitch.IActionDelegate0 {
}
