/*
 * Delivers queued items, in the order they were enqueued, to either an action or a function, on
 * one background worker at a time. For a function, the worker waits on each returned future before
 * it moves to the next item. enqueue appends under the __condition lock and starts a worker only
 * when none is active. The worker repeatedly swaps out the pending list and processes it as a
 * batch, and stops when it finds the list empty. __queueCount counts items written but not yet
 * started, and waitForDrain waits on the condition that the worker pulses after draining. destroy
 * blocks further writes.
 */
package fm.liveswitch;

import strings.StringDecoder;

import java.util.ArrayList;

public class DispatchQueue<T> implements IDispatchQueue<T> {
    private static ILog __log = Log.getLogger(DispatchQueue.class);

    private ManagedCondition __condition = new ManagedCondition();

    private boolean __active;
    private boolean __completed;
    private long __queueCount;
    private ManagedAutoReleasePool __itemAutoReleasePool = new ManagedAutoReleasePool();
    private ManagedAutoReleasePool __itemsAutoReleasePool = new ManagedAutoReleasePool();
    private ArrayList<T> __queue = new ArrayList<T>();
    private IAction1<T> __action;
    private fm.liveswitch.IFunction1<T, Future<Object>> __function;

    private DispatchQueue() {
    }

    public DispatchQueue(IAction1<T> action) {
        this();
        __action = action;
    }

    public DispatchQueue(fm.liveswitch.IFunction1<T, Future<Object>> function) {
        this();
        __function = function;
    }

    private void dispatch() {
        ManagedThread.dispatch(new IAction0() {
            @Override
            public void invoke() {
                // processItems returns false only when it finds the list empty, and it clears
                // __active under the same lock. An item written at the same time therefore either
                // lands in a batch here or starts a new worker.
                boolean active = true;
                while (active) {
                    active = processItems();
                }
                synchronized (__condition) {
                    // Waiters in waitForDrain are released only when no items are outstanding
                    // after this worker finishes.
                    if (__queueCount == 0) {
                        __condition.pulseAll();
                    }
                }
            }
        });
    }

    private void processItem(T item) {
        __itemAutoReleasePool.loopBegin();
        try {
            synchronized (__condition) {
                // The count drops when an item starts, not when it finishes.
                __queueCount--;
            }

            // The callbacks are copied once, so a concurrent destroy cannot null them between the
            // check and the call. After destroy, any remaining items are only counted down and are
            // otherwise skipped.
            IAction1<T> action = __action;
            fm.liveswitch.IFunction1<T, Future<Object>> function = __function;

            if (action != null) {
                action.invoke(item);
            } else if (function != null) {
                function.invoke(item).waitForPromise();
            }
        } catch (Exception ex) {
            // A failing item is logged and does not stop the rest of the batch.
            __log.error(StringDecoder.decode(27668), ex);
        } finally {
            __itemAutoReleasePool.loopEnd();
        }
    }

    private boolean processItems() {
        __itemsAutoReleasePool.loopBegin();
        try {
            ArrayList<T> queue = __queue;
            synchronized (__condition) {
                if (ArrayListExtensions.getCount(queue) == 0) {
                    // idle
                    __active = false;
                    return false;
                } else {
                    // Writers get a fresh list while the captured one is processed outside the
                    // lock.
                    __queue = new ArrayList<T>();
                }
            }

            for (T item : queue) {
                processItem(item);
            }
        } catch (Exception ex) {
            __log.error("Unexpected exception encountered while reading dispatch queue channel.", ex);
        } finally {
            __itemsAutoReleasePool.loopEnd();
        }

        // Returning true even after an exception makes the worker check for more items again.
        return true;
    }

    private boolean tryWrite(T item) {
        boolean dispatch = false;
        synchronized (__condition) {
            // After destroy the item is rejected, and enqueue logs this at debug level.
            if (__completed) {
                return false;
            }

            __queue.add(item);
            __queueCount++;

            // Only the writer that flips __active starts a worker, which keeps processing on a
            // single worker.
            if (!__active) {
                __active = true;
                dispatch = true;
            }
        }

        if (dispatch) {
            dispatch();
        }
        return true;
    }

// #region IDispatchQueue

    @Override
    public void destroy() {
        __action = null;
        __function = null;

        synchronized (__condition) {
            __completed = true;
        }
    }

    @Override
    public void enqueue(T item) {
        if (!tryWrite(item)) {
            __log.debug("Could not write item to dispatch queue.");
        }
    }

    @Override
    public long getQueueCount() {
        return __queueCount;
    }

    public void waitForDrain() {
        synchronized (__condition) {
            // This waits only while items are outstanding; the worker's pulseAll after draining
            // ends the wait.
            if (__queueCount != 0) {
                __condition.halt();
            }
        }
    }

// #endregion
}
