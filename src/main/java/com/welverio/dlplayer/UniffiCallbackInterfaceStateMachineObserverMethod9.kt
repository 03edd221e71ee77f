/*
 * JNA callback signature receiving a handle and three RustBuffers, input name, old value and new
 * value, plus an output Pointer and call status.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

internal interface UniffiCallbackInterfaceStateMachineObserverMethod9 : com.sun.jna.Callback {
    public fun callback(
        `uniffiHandle`: kotlin.Long,
        `inputName`: RustBuffer.ByValue,
        `oldValue`: RustBuffer.ByValue,
        `newValue`: RustBuffer.ByValue,
        `uniffiOutReturn`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ): Unit
}
