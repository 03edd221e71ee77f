/*
 * Bridges native player events to a Kotlin Observer: each nested object is a JNA callback that
 * receives an integer handle, looks up the registered observer in
 * FfiConverterTypeObserver.handleMap and calls the matching observer method. All of them are
 * packed into one by-value vtable, which register hands to the Rust library once. Every callback
 * reports failure the same way, by filling the shared UniffiRustCallStatus rather than letting the
 * exception cross the native boundary.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

/**
 * Holds only stateless singletons plus the vtable, so the same callback objects serve every
 * registered observer, told apart by handle.
 */
internal object uniffiCallbackInterfaceObserver {
    /**
     * Called from native code when playback completes; it carries no arguments besides the handle
     * and status slots.
     */
    internal object onComplete : UniffiCallbackInterfaceObserverMethod0 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The lookup sits outside the try, so only exceptions from the observer call itself or
            // from writeReturn end up in uniffiCallStatus.
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            // The call is wrapped in a lambda so it runs inside the try below and not at
            // construction.
            val makeCall = { uniffiObj.onComplete() }
            // Observer methods return nothing, so this discards the Unit result and nothing is
            // written through uniffiOutReturn.
            val writeReturn = { _: Unit -> Unit }
            try {
                // Only Exception subclasses are caught; any other Throwable is not turned into a
                // call status here.
                writeReturn(makeCall())
            } catch (e: Exception) {
                // 2 reports an unexpected error back to the Rust side
                uniffiCallStatus.code = 2
                // The message is the exception's toString, so IllegalStateException("boom") sends
                // "java.lang.IllegalStateException: boom".
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }
    
    /**
     * Receives a frame number as a raw Float and forwards it after lifting.
     */
    internal object onFrame : UniffiCallbackInterfaceObserverMethod1 {
        override fun callback(
            uniffiHandle: Long,
            `frameNo`: Float,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            // FfiConverterFloat.lift converts the native float before onFrame sees it.
            val makeCall = { uniffiObj.onFrame(FfiConverterFloat.lift(`frameNo`)) }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }
    
    /**
     * Forwards the load-finished event with no payload.
     */
    internal object onLoad : UniffiCallbackInterfaceObserverMethod2 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { uniffiObj.onLoad() }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }
    
    /**
     * Forwards the load-failure event; no error detail is passed to the observer.
     */
    internal object onLoadError : UniffiCallbackInterfaceObserverMethod3 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { uniffiObj.onLoadError() }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }
    
    /**
     * Receives the loop count as a signed Int, the JNA-facing type.
     */
    internal object onLoop : UniffiCallbackInterfaceObserverMethod4 {
        override fun callback(
            uniffiHandle: Long,
            `loopCount`: Int,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            // The raw Int is lifted through FfiConverterUInt before being handed to onLoop.
            val makeCall = { uniffiObj.onLoop(FfiConverterUInt.lift(`loopCount`)) }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }
    
    /**
     * Forwards the pause event with no payload.
     */
    internal object onPause : UniffiCallbackInterfaceObserverMethod5 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { uniffiObj.onPause() }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }
    
    /**
     * Forwards the play event with no payload.
     */
    internal object onPlay : UniffiCallbackInterfaceObserverMethod6 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { uniffiObj.onPlay() }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }
    
    /**
     * Same shape as onFrame but routes the frame number to onRender.
     */
    internal object onRender : UniffiCallbackInterfaceObserverMethod7 {
        override fun callback(
            uniffiHandle: Long,
            `frameNo`: Float,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            // The frame number is lifted exactly as in onFrame.
            val makeCall = { uniffiObj.onRender(FfiConverterFloat.lift(`frameNo`)) }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }
    
    /**
     * Forwards the stop event with no payload.
     */
    internal object onStop : UniffiCallbackInterfaceObserverMethod8 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { uniffiObj.onStop() }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }
    
    /**
     * Called by native code to release a handle it no longer needs.
     */
    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // After removal, a later lookup with this handle no longer finds the observer, so the
            // Kotlin side drops its reference here.
            FfiConverterTypeObserver.handleMap.remove(handle)
        }
    }
    
    /**
     * The constructor arguments are positional, so their order must match the parameter order of
     * UniffiVTableCallbackInterfaceObserver.UniffiByValue. Swapping two entries of the same
     * interface would route one event to the other's observer method.
     */
    internal var vtable = UniffiVTableCallbackInterfaceObserver.UniffiByValue(
        onComplete,
        onFrame,
        onLoad,
        onLoadError,
        onLoop,
        onPause,
        onPlay,
        onRender,
        onStop,
        uniffiFree,
    )
    
    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        // Passes the whole vtable by value, which is why it is built once as a field before
        // register is called.
        lib.uniffi_welverio_player_fn_init_callback_vtable_observer(vtable)
    }
}
