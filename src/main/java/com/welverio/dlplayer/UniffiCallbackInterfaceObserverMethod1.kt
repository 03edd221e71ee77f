/*
 * JNA callback type receiving a handle, a Float frameNo, an out-return pointer and status.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

internal fun interface UniffiCallbackInterfaceObserverMethod1 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,`frameNo`: Float,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus, 
    )
}
