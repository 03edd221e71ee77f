package fm.liveswitch;

// Stand-in for the LiveSwitch SDK, which no registry serves: a function with one argument.
public interface IFunction1<T, R> {
    R invoke(T p);
}
