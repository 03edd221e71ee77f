/*
 * JNA callback signature taking a handle and an entering state RustBuffer, alongside an output
 * Pointer and call status.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

internal interface UniffiCallbackInterfaceStateMachineObserverMethod6 : com.sun.jna.Callback {
    public fun callback(
        `uniffiHandle`: kotlin.Long,
        `enteringState`: RustBuffer.ByValue,
        `uniffiOutReturn`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ): Unit
}
