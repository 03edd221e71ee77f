package de.valvidex.sdk.util;

import android.content.Context;

/**
 * Events of the SDK meant for the identification's own log: they go to the session log.
 */
public final class IDnowExternalLog {
    private IDnowExternalLog() {
    }

    public static void logExternally(Context context, String message, String type) {
        Util_CustomLogData.recordEvent(type + ": " + message);
    }
}
