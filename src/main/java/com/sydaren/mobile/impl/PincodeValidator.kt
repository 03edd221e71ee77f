package com.sydaren.mobile.impl

/** Checks an entered PIN; the result holds either a value or an error text. */
interface PincodeValidator<T> {
    suspend fun validate(pincode: ByteArray): ValidationResult<T>

    fun isLocked(): Boolean

    data class ValidationResult<T>(val value: T?, val error: String?)
}

/** A checked PIN: whether it is now locked, the lock count, and the PIN itself when it was right. */
class PincodeOutcome(val locked: Boolean, val lockCount: Int, val pincode: ByteArray)
