/*
 * JNA callback signature receiving a handle and two RustBuffers, previous state then new state,
 * plus an output Pointer and call status.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

internal interface UniffiCallbackInterfaceStateMachineObserverMethod10 : com.sun.jna.Callback {
    public fun callback(
        `uniffiHandle`: kotlin.Long,
        `previousState`: RustBuffer.ByValue,
        `newState`: RustBuffer.ByValue,
        `uniffiOutReturn`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ): Unit
}
