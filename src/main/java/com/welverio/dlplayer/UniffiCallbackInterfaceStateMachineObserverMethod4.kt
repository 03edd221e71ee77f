/*
 * JNA callback signature receiving a handle, an input name RustBuffer, and old and new Float
 * values, plus output and status.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

internal interface UniffiCallbackInterfaceStateMachineObserverMethod4 : com.sun.jna.Callback {
    public fun callback(
        `uniffiHandle`: kotlin.Long,
        `inputName`: RustBuffer.ByValue,
        `oldValue`: Float,
        `newValue`: Float,
        `uniffiOutReturn`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ): Unit
}
