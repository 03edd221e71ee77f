/*
 * Turns a broadcast into a connection label from NetworkUtil and publishes it to the shared
 * connection-change observable singleton.
 */
package de.valvidex.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import decoder.StringDecoder;

import de.valvidex.sdk.observer.ConnectionChangeDialogObservable;

public class NetworkStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String msg = NetworkUtil.getConnectivityStatusString(context);

        // A null label passes through unchanged, and only an empty one is replaced by the decoded
        // fallback.
        if(msg != null && (msg.isEmpty())) {
            msg = StringDecoder.decode(2913);
        }

        ConnectionChangeDialogObservable.getInstance().updateValue(msg);
    }
}
