/*
 * Broadcast receiver that fires the IntentSender stored in pendingIntent whenever any broadcast
 * reaches it.
 */
package com.sydaren.mobile.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

class PendingIntentReceiver extends BroadcastReceiver {
    public IntentSender pendingIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // pendingIntent must be assigned before a broadcast arrives; a SendIntentException is
            // swallowed so onReceive returns normally.
            pendingIntent.sendIntent(context, 0, null, null, null);
        } catch (IntentSender.SendIntentException e) {
            // Ignored: the sender no longer accepts intents.
        }
    }
}
