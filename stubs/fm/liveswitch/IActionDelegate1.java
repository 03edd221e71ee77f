package fm.liveswitch;

// Stand-in for the LiveSwitch SDK, which no registry serves: an action that carries an id, so that it can be removed again.
public interface IActionDelegate1<T> extends IAction1<T> {
    String getId();
}
