/*
 * Passes every ProgressEvent to downstream, and first tells controller about each Started event on
 * the main thread. Off the main thread that notice is queued on executor, so downstream.accept may
 * run before notifyStarted does.
 */
package com.sydaren.mobile.impl;

import java.util.concurrent.Executor;

class DispatchingObserver implements ConfigurationListener<ProgressEvent> {

    public Executor executor;
    public ConfigurationListener downstream;

    public ProgressController controller;

    @Override
    public void accept(ProgressEvent e)
    {
        if (e instanceof ProgressEvent.Started)
        {
            if (!ThreadUtil.isMainThread())
            {
                DispatchingObserver that = this;
                executor.execute(() -> that.controller.notifyStarted(that));
            }
            else
            {
                controller.notifyStarted(this);
            }
        }

        downstream.accept(e);
    }
}
