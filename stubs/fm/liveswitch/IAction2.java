package fm.liveswitch;

// Stand-in for the LiveSwitch SDK, which no registry serves: an action with two arguments.
public interface IAction2<T1, T2> {
    void invoke(T1 p1, T2 p2);
}
