/*
 * Holds an enabled flag and a broadcast receiver that, for an intent whose action equals a
 * looked-up string, posts dispatch to its Dispatcher. The flag is read when the posted task runs,
 * not when the broadcast arrives, so the listener fires only if the owner is enabled at that
 * moment.
 */
package com.sydaren.mobile.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

@ConstantsMarker
public final class ServiceToggle {

    public static boolean isEnabled(ServiceToggle toggle) { return toggle.enabled; }

    public interface ToggleListener { void onToggled(); }

    public final class ToggleReceiver extends BroadcastReceiver {
        public ServiceToggle owner;
        public ToggleListener listener;
        public Dispatcher dispatcher;
        public final void dispatch() { if (isEnabled(owner)) listener.onToggled(); }
        @Override
        public void onReceive(Context context, Intent intent) { if (StringTable.StringLookup.getString(43737).equals(intent.getAction())) dispatcher.post(this::dispatch); }
    }

    public boolean enabled;
}
