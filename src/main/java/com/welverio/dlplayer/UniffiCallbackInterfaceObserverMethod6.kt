/*
 * JNA callback type with a handle, an out-return pointer and a call status argument.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

internal fun interface UniffiCallbackInterfaceObserverMethod6 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus, 
    )
}
