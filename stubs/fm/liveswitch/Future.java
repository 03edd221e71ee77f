package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): the reading side of a promise.
public abstract class Future<T> {
    public abstract Future<T> then(IAction1<T> resolveAction);

    public abstract Future<T> then(IAction1<T> resolveAction, IAction1<Exception> rejectAction);

    public abstract Future<T> fail(IAction1<Exception> rejectAction);

    /** Blocks until the promise is settled; a rejection is thrown. */
    public abstract void waitForPromise() throws Exception;
}
