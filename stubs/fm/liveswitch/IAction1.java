package fm.liveswitch;

// Stand-in for the LiveSwitch SDK, which no registry serves: an action with one argument.
public interface IAction1<T> {
    void invoke(T p);
}
