package fm.liveswitch;

// Stand-in for the LiveSwitch SDK, which no registry serves: an action with three arguments.
public interface IAction3<T1, T2, T3> {
    void invoke(T1 p1, T2 p2, T3 p3);
}
