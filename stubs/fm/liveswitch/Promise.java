package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): the writing side of a future; see PromiseBase.
public class Promise<T> extends PromiseBase<T> {
}
