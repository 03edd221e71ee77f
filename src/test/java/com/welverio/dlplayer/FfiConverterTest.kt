/*
 * Checks the generated FFI bridge in two ways. A string and a Config record must come back equal
 * after being lowered into a buffer and lifted again. A failed call status must become the
 * matching exception: code 2 raises InternalException with the buffer's text, and code 1 raises
 * whatever the given error handler lifts from the buffer.
 */
package com.welverio.dlplayer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class FfiConverterTest {
    @Test
    fun stringAndRecordSurviveTheBufferRoundTrip() {
        // Includes multi-byte characters, so the round trip covers non-ASCII encoding.
        val text = "Zürich – 東京 ✓"
        assertEquals(text, FfiConverterString.lift(FfiConverterString.lower(text)))

        // Every constructor argument is set explicitly, including an unsigned colour, a nested
        // Layout and an empty string, so the equality check covers each of those converters.
        val config = Config(
            autoplay = true,
            loopAnimation = false,
            mode = Mode.REVERSE_BOUNCE,
            speed = 1.5f,
            useFrameInterpolation = false,
            segment = listOf(10f, 42.5f),
            backgroundColor = 0xFF336699u,
            layout = Layout(Fit.FIT_HEIGHT, listOf(0f, 1f)),
            marker = "intro",
            themeId = "dark",
            stateMachineId = "",
        )
        assertEquals(config, FfiConverterTypeConfig.lift(FfiConverterTypeConfig.lower(config)))
    }

    @Test
    fun failedCallStatusRaisesItsErrorOrPanicMessage() {
        val panic = UniffiRustCallStatus().apply {
            code = 2
            error_buf = FfiConverterString.lower("index out of bounds")
        }
        val panicError = assertThrows(InternalException::class.java) {
            // The panic path is expected to raise InternalException itself, without lifting
            // through the handler.
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, panic)
        }
        assertEquals("index out of bounds", panicError.message)

        val expected = UniffiRustCallStatus().apply {
            code = 1
            error_buf = FfiConverterString.lower("declared error")
        }
        val declared = object : UniffiRustCallStatusErrorHandler<IllegalStateException> {
            override fun lift(error_buf: RustBuffer.ByValue) = IllegalStateException(FfiConverterString.lift(error_buf))
        }
        // The declared-error path must throw exactly what the handler's lift built from the
        // buffer.
        val declaredError = assertThrows(IllegalStateException::class.java) { uniffiCheckCallStatus(declared, expected) }
        assertEquals("declared error", declaredError.message)
    }
}
