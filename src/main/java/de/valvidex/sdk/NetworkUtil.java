/*
 * Maps the active network's type to one of three decoded labels: one for Wi-Fi, one for mobile and
 * one for no active network.
 */
package de.valvidex.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import decoder.StringDecoder;

public class NetworkUtil {

    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(StringDecoder.decode(47741));
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if(activeNetwork != null) {
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return StringDecoder.decode(47742);
            }

            if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return StringDecoder.decode(47743);
            }
        } else {
            return StringDecoder.decode(47744);
        }

        // Reached only when a network is active but is neither Wi-Fi nor mobile, such as Ethernet,
        // so callers must be ready for null.
        return null;
    }

}
