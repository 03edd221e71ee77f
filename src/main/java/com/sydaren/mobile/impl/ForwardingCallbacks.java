/*
 * Relays callbacks arriving through the RemoteCallback.Stub interface to a single
 * CallbackListener. onCommandWithResult calls the listener directly on the calling thread and
 * returns its Bundle, or null when no listener is set. Each void callback is instead posted as a
 * Runnable to mainHandler, so the listener runs on that handler's thread in the order the posts
 * were made. The listener field is read once before posting and again inside the Runnable, so
 * clearing it drops callbacks that are already queued but not yet run.
 */
package com.sydaren.mobile.impl;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

class ForwardingCallbacks extends RemoteCallback.Stub {
    /**
     * Read without locking by every callback; setting it to null stops delivery, including for
     * Runnables that have been posted but not yet run.
     */
    public CallbackListener listener;
    /**
     * Must be set before any void callback arrives while listener is non-null, because it is
     * dereferenced right after the null check on listener.
     */
    public Handler mainHandler;

    ForwardingCallbacks() {}

    @Override
    public Bundle onCommandWithResult(String methodName, Bundle args) {
        // Copying the field into a local means a concurrent clear cannot turn the call below into
        // a null dereference after the check has passed.
        CallbackListener listener = this.listener;
        if (listener == null) return null;
        return listener.onCommandWithResult(methodName, args);
    }

    @Override
    public void onCommand(final String methodName, Bundle args) {
        // The early check avoids queuing work when nobody listens; the Runnable checks again
        // because the field may change before it runs.
        if (this.listener == null) return;
        // Effectively final copy so the anonymous Runnable can capture the argument; methodName is
        // already a final parameter.
        final Bundle finalArgs = args;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CallbackListener listener = ForwardingCallbacks.this.listener;
                if (listener == null) return;
                listener.onCommand(methodName, finalArgs);
            }
        });
    }


    /**
     * Same post-and-recheck pattern as onCommand, passing the service int through unchanged.
     */
    @Override
    public void onEvent(final int service, Bundle args) {
        if (this.listener == null) return;
        final Bundle finalArgs = args;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CallbackListener listener = ForwardingCallbacks.this.listener;
                if (listener == null) return;
                listener.onEvent(service, finalArgs);
            }
        });
    }

    /**
     * All five ints are captured as final parameters and forwarded to the listener in the same
     * order they arrive.
     */
    @Override
    public void onLayout(final int pid, final int packageUid, final int service, final int status, final int downloads, Bundle args) {
        if (this.listener == null) return;
        final Bundle finalArgs = args;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CallbackListener listener = ForwardingCallbacks.this.listener;
                if (listener == null) return;
                listener.onLayout(pid, packageUid, service, status, downloads, finalArgs);
            }
        });
    }


    @Override
    public void onResized(final int service, final int startId, Bundle args) {
        if (this.listener == null) return;
        final Bundle finalArgs = args;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CallbackListener listener = ForwardingCallbacks.this.listener;
                if (listener == null) return;
                listener.onResized(service, startId, finalArgs);
            }
        });
    }

    /**
     * Arguments are forwarded exactly as received, including the Uri and the boolean, with no
     * checks on their values.
     */
    @Override
    public void onValidationResult(final int flags, final Uri startId, final boolean totalBytes, Bundle args) {
        if (this.listener == null) return;
        final Bundle finalArgs = args;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CallbackListener listener = ForwardingCallbacks.this.listener;
                if (listener == null) return;
                listener.onValidationResult(flags, startId, totalBytes, finalArgs);
            }
        });
    }

    @Override
    public void onSessionHidden(Bundle args) {
        if (this.listener == null) return;
        final Bundle finalArgs = args;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CallbackListener listener = ForwardingCallbacks.this.listener;
                if (listener == null) return;
                listener.onSessionHidden(finalArgs);
            }
        });
    }

    @Override
    public void onMessage(String type, Bundle args) {
        if (this.listener == null) return;
        final Bundle finalArgs = args;
        // type is not declared final here, so it is copied into a final local for the Runnable,
        // just as args is.
        final String finalType = type;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CallbackListener listener = ForwardingCallbacks.this.listener;
                if (listener == null) return;
                listener.onMessage(finalType, finalArgs);
            }
        });
    }

    @Override
    public void onWarmup(Bundle args) {
        if (this.listener == null) return;
        final Bundle finalArgs = args;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CallbackListener listener = ForwardingCallbacks.this.listener;
                if (listener == null) return;
                listener.onWarmup(finalArgs);
            }
        });
    }

    @Override
    public void onSessionReady(Bundle args) {
        if (this.listener == null) return;
        final Bundle finalArgs = args;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CallbackListener listener = ForwardingCallbacks.this.listener;
                if (listener == null) return;
                listener.onSessionReady(finalArgs);
            }
        });
    }

    /**
     * Same post-and-recheck pattern; a listener cleared between the post and the run simply never
     * sees this call.
     */
    @Override
    public void onSessionShown(Bundle args) {
        if (this.listener == null) return;
        final Bundle finalArgs = args;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CallbackListener listener = ForwardingCallbacks.this.listener;
                if (listener == null) return;
                listener.onSessionShown(finalArgs);
            }
        });

    }

    /**
     * Fixed value reported through the stub interface; it does not depend on listener or handler
     * state.
     */
    @Override
    public int getVersion() {
        return 1;
    }
}
