package fm.liveswitch;

// Stand-in for the LiveSwitch SDK, which no registry serves: a function that carries an id.
public interface IFunctionDelegate1<T, R> extends IFunction1<T, R> {
    String getId();
}
