package de.valvidex.sdk.util;

/**
 * Levels of the events the SDK logs with IDnowExternalLog.
 */
public enum LogEventTypeEnum {
    INFO,
    ERROR;

    public String get() {
        return name();
    }
}
