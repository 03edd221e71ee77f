/*
 * JNA callback signature taking a handle and a leaving state RustBuffer, alongside an output
 * Pointer and call status.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

internal interface UniffiCallbackInterfaceStateMachineObserverMethod7 : com.sun.jna.Callback {
    public fun callback(
        `uniffiHandle`: kotlin.Long,
        `leavingState`: RustBuffer.ByValue,
        `uniffiOutReturn`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ): Unit
}
