package fm.liveswitch;

// Stand-in for the LiveSwitch SDK, which no registry serves: an action with no argument.
public interface IAction0 {
    void invoke();
}
