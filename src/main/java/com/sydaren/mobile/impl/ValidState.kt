/*
 * Represents a value that has passed every condition so far: validate returns this same instance
 * while conditions hold, and switches to a FailedCheck on the first false condition.
 */
package com.sydaren.mobile.impl

/**
 * A [ValueCheck] whose value has passed every condition so far.
 */
private class ValidState<T : Any> internal constructor(
    value: T,
    tag: String,
    private val verificationMode: VerificationMode,
    logger: Logger2
) : ValueCheck<T>() {

    override val value: T = value

    private val tag: String = tag

    private val logger: Logger2 = logger

    override fun validate(message: String, condition: (T) -> Boolean): ValueCheck<T> {
        return if (condition(value)) {
            this@ValidState
        } else {
            // The failure case carries over the same value, tag, logger and verification mode,
            // plus the failed condition's message.
            FailedCheck(value, tag, message, logger, verificationMode)
        }
    }
}
