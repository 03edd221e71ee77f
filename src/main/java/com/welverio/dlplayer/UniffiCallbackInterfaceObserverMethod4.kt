/*
 * JNA callback type receiving a handle, an Int loopCount, an out-return pointer and status.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

internal fun interface UniffiCallbackInterfaceObserverMethod4 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,`loopCount`: Int,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus, 
    )
}
