package fm.liveswitch;

// Stand-in for the LiveSwitch SDK, which no registry serves: a function with no argument.
public interface IFunction0<R> {
    R invoke();
}
