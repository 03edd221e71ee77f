package de.valvidex.sdk.util;

/**
 * The session log of an identification: its events go to the SDK's log.
 */
public final class Util_CustomLogData {
    private static final String LOGTAG = "IDnowSession";

    private Util_CustomLogData() {
    }

    public static void recordEvent(String event) {
        Util_Log.i(LOGTAG, event);
    }

    public static void endSession() {
        Util_Log.i(LOGTAG, "session ended");
    }
}
