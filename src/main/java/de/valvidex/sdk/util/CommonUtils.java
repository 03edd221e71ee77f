package de.valvidex.sdk.util;

/**
 * Null and emptiness checks of the SDK.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean nonNull(Object value) {
        return value != null;
    }
}
