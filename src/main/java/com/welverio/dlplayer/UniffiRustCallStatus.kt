package com.welverio.dlplayer

import com.sun.jna.Structure

/**
 * Outcome of one call across the boundary: a code (success, expected error, panic) and, on
 * failure, a buffer holding the serialized error or the panic message.
 */
@Structure.FieldOrder("code", "error_buf")
open class UniffiRustCallStatus : Structure() {
    @JvmField var code: Byte = UNIFFI_CALL_SUCCESS

    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    class ByValue : UniffiRustCallStatus(), Structure.ByValue

    fun isSuccess(): Boolean = code == UNIFFI_CALL_SUCCESS

    fun isError(): Boolean = code == UNIFFI_CALL_ERROR

    fun isPanic(): Boolean = code == UNIFFI_CALL_UNEXPECTED_ERROR
}

/** Raised for a native panic or a status the bindings do not know. */
class InternalException(message: String) : Exception(message)

/** Lifts the error type a native function declares out of the status's error buffer. */
interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(error_buf: RustBuffer.ByValue): E
}

/** For functions that declare no error type: an expected-error status should never come back. */
internal object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(error_buf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(error_buf)
        return InternalException("Unexpected CALL_ERROR")
    }
}
