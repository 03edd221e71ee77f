/*
 * JNA callback signature taking a handle and an input name RustBuffer, alongside an output Pointer
 * and call status.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

internal interface UniffiCallbackInterfaceStateMachineObserverMethod3 : com.sun.jna.Callback {
    public fun callback(
        `uniffiHandle`: kotlin.Long,
        `inputName`: RustBuffer.ByValue,
        `uniffiOutReturn`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ): Unit
}
