package de.valvidex.sdk.util;

import android.content.Context;

import de.valvidex.sdk.IDnowSDK;

/**
 * Housekeeping at the end of an identification.
 */
public final class Util_Util {
    private Util_Util() {
    }

    /** Drops what the SDK stored for the finished identification: its settings. */
    public static void clearApplicationData(Context context) {
        context.getSharedPreferences(IDnowSDK.PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
