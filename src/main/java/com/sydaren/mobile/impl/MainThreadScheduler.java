/*
 * Lazily creates one ScheduledExecutorService that runs work through a Handler on the main Looper,
 * and returns that same instance to every caller.
 */
package com.sydaren.mobile.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledExecutorService;

final class MainThreadScheduler {
    public static volatile ScheduledExecutorService sharedExecutor = null;

    public static ScheduledExecutorService getSharedExecutor() {
        if (sharedExecutor != null) {
            return sharedExecutor;
        }

        synchronized (MainThreadScheduler.class) {
            // Checked again under the lock so that racing first callers build only one executor,
            // and the volatile field publishes it to the unlocked read above.
            if (sharedExecutor == null) {
                sharedExecutor = new MainHandlerExecutor(new Handler(Looper.getMainLooper()));
            }
        }

        return sharedExecutor;
    }
}
