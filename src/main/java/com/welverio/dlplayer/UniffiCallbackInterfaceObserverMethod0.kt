/*
 * JNA callback type receiving a handle, an out-return pointer and a call status.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

internal fun interface UniffiCallbackInterfaceObserverMethod0 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus, 
    )
}
