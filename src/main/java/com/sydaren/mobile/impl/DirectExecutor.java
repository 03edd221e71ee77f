/*
 * Runs each submitted Runnable at once on the calling thread, through one lazily created shared
 * instance.
 */
package com.sydaren.mobile.impl;

import java.util.concurrent.Executor;

final class DirectExecutor implements Executor {
    public static volatile DirectExecutor instance;

    public DirectExecutor(){}

    public static Executor getInstance(){
        if(instance != null){
            return instance;
        }
        // Double-checked locking on the volatile field keeps concurrent first callers from
        // creating two instances.
        synchronized (DirectExecutor.class){
            if(instance == null){
                instance = new DirectExecutor();
            }
        }
        return instance;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
