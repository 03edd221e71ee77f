package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: an action with two arguments that carries an id.
public interface IActionDelegate2<T1, T2> extends IAction2<T1, T2> {
    String getId();
}
