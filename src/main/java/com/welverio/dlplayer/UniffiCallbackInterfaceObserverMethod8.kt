/*
 * JNA callback signature native code invokes with a Long handle, an output Pointer and a call
 * status.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

internal interface UniffiCallbackInterfaceObserverMethod8 : com.sun.jna.Callback {
    public fun callback(
        `uniffiHandle`: kotlin.Long,
        `uniffiOutReturn`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ): Unit
}
