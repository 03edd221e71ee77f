package fm.liveswitch;

import java.util.ArrayList;

// Stand-in for the LiveSwitch SDK (no registry serves it): a promise that is resolved or rejected once;
// callbacks added before or after that run on settling, in the order they were added.
public class PromiseBase<T> extends Future<T> {
    private final ArrayList<IAction1<T>> resolveActions = new ArrayList<IAction1<T>>();
    private final ArrayList<IAction1<Exception>> rejectActions = new ArrayList<IAction1<Exception>>();
    private boolean settled;
    private T result;
    private Exception exception;

    public void resolve(T result) {
        ArrayList<IAction1<T>> actions;
        synchronized (this) {
            if (settled) {
                return;
            }
            settled = true;
            this.result = result;
            actions = new ArrayList<IAction1<T>>(resolveActions);
            notifyAll();
        }
        for (IAction1<T> action : actions) {
            action.invoke(result);
        }
    }

    public void reject(Exception exception) {
        ArrayList<IAction1<Exception>> actions;
        synchronized (this) {
            if (settled) {
                return;
            }
            settled = true;
            this.exception = exception;
            actions = new ArrayList<IAction1<Exception>>(rejectActions);
            notifyAll();
        }
        for (IAction1<Exception> action : actions) {
            action.invoke(exception);
        }
    }

    public Future<T> then(IAction1<T> resolveAction) {
        return then(resolveAction, null);
    }

    public Future<T> then(IAction1<T> resolveAction, IAction1<Exception> rejectAction) {
        boolean done;
        synchronized (this) {
            done = settled;
            if (!done) {
                if (resolveAction != null) {
                    resolveActions.add(resolveAction);
                }
                if (rejectAction != null) {
                    rejectActions.add(rejectAction);
                }
            }
        }
        if (done && exception == null && resolveAction != null) {
            resolveAction.invoke(result);
        } else if (done && exception != null && rejectAction != null) {
            rejectAction.invoke(exception);
        }
        return this;
    }

    public Future<T> fail(IAction1<Exception> rejectAction) {
        return then(null, rejectAction);
    }

    public synchronized void waitForPromise() throws Exception {
        while (!settled) {
            wait();
        }
        if (exception != null) {
            throw exception;
        }
    }

    /** Blocks until the promise is settled and gives its result; a rejection is thrown. */
    public T waitForResult() throws Exception {
        waitForPromise();
        return result;
    }

    public static <R> Future<R> resolveNow(R result) {
        Promise<R> promise = new Promise<R>();
        promise.resolve(result);
        return promise;
    }

    /** Resolves with the array of results once every promise has resolved; rejects with the first rejection. */
    public static Future<Object> all(final Promise[] promises) {
        final Promise<Object> all = new Promise<Object>();
        final Object[] results = new Object[promises.length];
        final int[] left = { promises.length };
        if (promises.length == 0) {
            all.resolve(results);
        }
        for (int i = 0; i < promises.length; i++) {
            final int n = i;
            promises[i].then(new IAction1<Object>() {
                public void invoke(Object r) {
                    boolean last;
                    synchronized (results) {
                        results[n] = r;
                        last = --left[0] == 0;
                    }
                    if (last) {
                        all.resolve(results);
                    }
                }
            }, new IAction1<Exception>() {
                public void invoke(Exception e) {
                    all.reject(e);
                }
            });
        }
        return all;
    }
}
