/*
 * JNA callback signature receiving a handle, an input name RustBuffer, and old and new Byte
 * values, plus output and status.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

internal interface UniffiCallbackInterfaceStateMachineObserverMethod0 : com.sun.jna.Callback {
    public fun callback(
        `uniffiHandle`: kotlin.Long,
        `inputName`: RustBuffer.ByValue,
        `oldValue`: Byte,
        `newValue`: Byte,
        `uniffiOutReturn`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ): Unit
}
