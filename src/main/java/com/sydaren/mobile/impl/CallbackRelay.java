package com.sydaren.mobile.impl;

import android.os.Bundle;
import android.os.Handler;

/**
 * Relays each remote event to listener by posting it onto handler, so listener runs on the
 * handler's thread rather than the caller's. Both fields are read on every call and must be set
 * before events arrive; getVersion reports 1.
 */
class CallbackRelay extends RemoteEventCallback.Stub {

    public Handler handler;
    public EventCallback listener;

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void onScrollEvent(final boolean onlyAdjacentNodes, final Bundle localBundle) {
        // Locals are captured, so the posted task uses the listener that was set when the event
        // was posted.
        Handler handler = this.handler;
        final EventCallback listener = this.listener;
        handler.post(() -> listener.onScrollEvent(onlyAdjacentNodes, localBundle));
    }

    @Override
    public void onSessionEnded(final boolean onlyAdjacentNodes, final Bundle localBundle) {
        Handler handler = this.handler;
        final EventCallback listener = this.listener;
        handler.post(() -> listener.onSessionEnded(onlyAdjacentNodes, localBundle));
    }

    @Override
    public void onScrollPercentChanged(final int localInt, final Bundle localBundle) {
        Handler handler = this.handler;
        final EventCallback listener = this.listener;
        handler.post(() -> listener.onScrollPercentChanged(localInt, localBundle));
    }
}
