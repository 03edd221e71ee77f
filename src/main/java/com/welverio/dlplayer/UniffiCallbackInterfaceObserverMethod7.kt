/*
 * JNA callback signature receiving a handle, a Float frameNo, an out-return pointer and status.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

internal fun interface UniffiCallbackInterfaceObserverMethod7 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,`frameNo`: Float,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus, 
    )
}
