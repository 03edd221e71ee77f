/*
 * Reports press and release of a pointer: each gesture waits for a down on the Initial pass, calls
 * onStart, waits for release on the same pass, then calls onEnd.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.input.pointer.PointerInputEventHandler

class PointerEventHandler : PointerInputEventHandler {
    lateinit var onStart: NullaryFunction<Unit>
    lateinit var onEnd: NullaryFunction<Unit>

    override suspend fun GesturePointerScope.invoke() {
        detectGestures {
            awaitDown(
                pass = PointerEventPass.Initial
            )
            onStart.invoke()
            awaitRelease(pass = PointerEventPass.Initial)
            onEnd.invoke()
        }
    }
}
