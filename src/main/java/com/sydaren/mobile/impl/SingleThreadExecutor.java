/*
 * Shared Executor that runs submitted tasks one at a time, in submission order, on a single
 * maximum-priority thread whose name comes from StringTable.
 */
package com.sydaren.mobile.impl;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class SingleThreadExecutor implements Executor {

    public static volatile Executor instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {

        @Override
        public Thread newThread(Runnable runnable) {

            final Thread toret = new Thread(runnable);
            toret.setPriority(Thread.MAX_PRIORITY);
            toret.setName(StringTable.StringLookup.lookup(41497));

            return toret;
        }
    });

    public SingleThreadExecutor() {
    }

    public static Executor getInstance() {

        if (instance != null) {
            return instance;
        }

        // Double-checked locking: the volatile read above skips the lock once the instance is set,
        // and the recheck here keeps two racing first callers from creating two instances.
        synchronized (SingleThreadExecutor.class) {

            if (instance == null) {
                instance = new SingleThreadExecutor();
            }
        }

        return instance;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
