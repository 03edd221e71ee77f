package com.sydaren.mobile.api.core.model

/**
 * State of the time difference between the local device and the server.
 */
enum class LocalTimeShiftedStatus {
    /**
     * Unknown status.
     */
    UNKNOWN,

    /**
     * Shifted status.
     */
    SHIFTED,

    /**
     * In sync status.
     */
    SYNC;
}
