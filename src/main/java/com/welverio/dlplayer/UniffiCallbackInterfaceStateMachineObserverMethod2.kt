/*
 * JNA callback signature taking a handle and a single message RustBuffer, alongside an output
 * Pointer and call status.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

internal interface UniffiCallbackInterfaceStateMachineObserverMethod2 : com.sun.jna.Callback {
    public fun callback(
        `uniffiHandle`: kotlin.Long,
        `message`: RustBuffer.ByValue,
        `uniffiOutReturn`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ): Unit
}
