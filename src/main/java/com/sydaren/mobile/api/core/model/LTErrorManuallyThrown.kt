package com.sydaren.mobile.api.core.model

import com.sydaren.mobile.api.generated.models.LTError

/**
 * List of errors that are manually thrown by the SDK.
 */
enum class LTErrorManuallyThrown(val code: Int, private val restart: Boolean) {
    /**
     * Device is not valid anymore.
     */
    DEVICE_NOT_VALID_ANYMORE(-2, true),

    /**
     * Unknown error. Should not happen in term of code.
     */
    UNKNOWN_ERROR(-1, false),

    /**
     * Credentials issue. There is an issue with the local credentials.
     */
    CREDENTIALS_ISSUE(63, false),

    /**
     * Transaction is already cancelled.
     */
    TRANSACTION_ALREADY_CANCELED(101, false),

    /**
     * Transaction is already confirmed.
     */
    TRANSACTION_ALREADY_CONFIRMED(102, false),

    /**
     * Transaction is already expired.
     */
    TRANSACTION_ALREADY_EXPIRED(103, false),

    /**
     * Transaction is already consumed.
     */
    TRANSACTION_ALREADY_CONSUMED(107, false),

    /**
     * Biometric is blocked.
     */
    BIOMETRIC_BLOCKED(108, false),

    /**
     * The wallet's public key is not available on the device.
     */
    IDENTITY_PUBLIC_KEY_ERROR(-3, false),

    /**
     * The user has no identity wallet (the backend's code for it).
     */
    IDENTITY_WALLET_NOT_FOUND(600, false),

    /**
     * The user's identity wallet is still being imported (the backend's code for it).
     */
    IDENTITY_WALLET_PENDING_IMPORT(601, false);

    /**
     * Transform into the corresponding LT Error model.
     *
     * @return LT Error converted from the error state.
     */
    fun toLtError(): LTError {
        // Only DEVICE_NOT_VALID_ANYMORE sets restart to true. The message embeds the numeric code;
        // for example, BIOMETRIC_BLOCKED gives 108.
        return LTError(code, restart, "Manual error throw by some code checks. Code is $code")
    }
}
