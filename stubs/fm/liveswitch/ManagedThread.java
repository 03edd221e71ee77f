package fm.liveswitch;

import java.util.Timer;
import java.util.TimerTask;

// Stand-in for fm.liveswitch.ManagedThread from the LiveSwitch SDK, which no registry serves: a thread that runs a loop given as an action, and helpers to run work later or elsewhere.
public class ManagedThread {
    private static final Timer timer = new Timer("fm.liveswitch.ManagedThread", true);
    private final Thread thread;

    public ManagedThread(final IAction1<ManagedThread> loop) {
        thread = new Thread(new Runnable() {
            public void run() {
                loop.invoke(ManagedThread.this);
            }
        });
        thread.setDaemon(true);
    }

    public void start() {
        thread.start();
    }

    /** Runs the action on another thread. */
    public static void dispatch(final IAction0 action) {
        timer.schedule(new TimerTask() {
            public void run() {
                action.invoke();
            }
        }, 0);
    }

    /** A future that resolves after the given milliseconds. */
    public static Future<Object> delay(long milliseconds) {
        final Promise<Object> promise = new Promise<Object>();
        timer.schedule(new TimerTask() {
            public void run() {
                promise.resolve(null);
            }
        }, Math.max(0, milliseconds));
        return promise;
    }

    public static void sleep(int milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
