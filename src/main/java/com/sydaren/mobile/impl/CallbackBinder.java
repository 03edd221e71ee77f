/*
 * Receives remote binder callbacks and hands them to a CallbackHandler. onResult, onError and
 * onEvent are queued on executor and return at once, while onRequest calls the handler on the
 * binder thread and returns its Bundle. Each dispatch runs with the caller's binder identity
 * cleared and restores it in finally. A null callback drops the call.
 */
package com.sydaren.mobile.impl;

import android.os.Binder;
import android.os.Bundle;

import java.util.concurrent.Executor;

class CallbackBinder extends BinderCallback.Stub {

    public CallbackHandler callback;
    public Executor executor;

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void onResult(Bundle data) {
        if (this.callback == null) {
            return;
        }

        final long token = Binder.clearCallingIdentity();
        try {
            // Copied into locals so the queued lambda uses the values read at dispatch time.
            Executor executor = this.executor;
            CallbackHandler callback = this.callback;
            executor.execute(() -> callback.onResult(data));
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    @Override
    public void onError(int errorId, Bundle data) {
        if (this.callback == null) {
            return;
        }

        final long token = Binder.clearCallingIdentity();
        try {
            Executor executor = this.executor;
            CallbackHandler callback = this.callback;
            executor.execute(() -> callback.onError(errorId, data));
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    @Override
    public void onEvent(String key, Bundle data) {
        if (this.callback == null) {
            return;
        }

        final long token = Binder.clearCallingIdentity();
        try {
            Executor executor = this.executor;
            CallbackHandler callback = this.callback;
            executor.execute(() -> callback.onEvent(key, data));
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    @Override
    public Bundle onRequest(String key, Bundle data) {
        if (callback == null) {
            // Without a callback, requests get an empty Bundle instead of null.
            return Bundle.EMPTY;
        }

        final long token = Binder.clearCallingIdentity();
        try {
            return callback.onRequest(key, data);
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }
}
