/*
 * Routes calls from the native state-machine library to a Kotlin StateMachineObserver. Native code
 * calls one of these callback objects with a handle, and the callback uses
 * FfiConverterTypeStateMachineObserver.handleMap to find the observer that the handle stands for.
 * It then lifts the raw FFI arguments into Kotlin values and invokes the matching observer method.
 * If the observer throws, the exception text is written into the call status instead of crossing
 * the native boundary. The callbacks are bundled into one vtable, and register hands that vtable
 * to the library; uniffiFree drops a handle from the map when the native side releases it.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

/**
 * Holds one singleton callback per observer method, plus uniffiFree, so that a single stable
 * instance of each can be placed in the vtable.
 */
internal object uniffiCallbackInterfaceStateMachineObserver {
    /**
     * The two boolean values arrive as Bytes and are turned into Kotlin Booleans by
     * FfiConverterBoolean.lift before the observer sees them.
     */
    internal object onBooleanInputValueChange : UniffiCallbackInterfaceStateMachineObserverMethod0 {
        override fun callback(uniffiHandle: Long, `inputName`: RustBuffer.ByValue,`oldValue`: Byte,`newValue`: Byte,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            // The handle lookup and the cast happen before the try block, so a failure at this
            // step is not recorded in uniffiCallStatus.
            val uniffiObj = FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle) as StateMachineObserver
            // Lifting the arguments is wrapped in this lambda, and the lambda only runs inside the
            // try below, so a failure while converting a buffer is caught and reported just like
            // an exception from the observer itself.
            val makeCall = {
                    uniffiObj.`onBooleanInputValueChange`(FfiConverterString.lift(`inputName`),FfiConverterBoolean.lift(`oldValue`),FfiConverterBoolean.lift(`newValue`),)
            }

            // Every observer method returns Unit, so this lambda only discards the result; on
            // success the call status is left as the caller passed it.
            val writeReturn = { _: Unit -> Unit }
            // Any exception from the observer is reported back to the native side as an unexpected error
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Only Exception subclasses reach this handler, so a Throwable that is not an
                // Exception is not caught here.
                uniffiCallStatus.code = 2
                // The reported text is e.toString(), which combines the exception's class name
                // with its message, lowered into a buffer for the native side to read.
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }
    /**
     * The same lookup, lift, call and report sequence applies here, with a single string payload.
     */
    internal object onCustomEvent : UniffiCallbackInterfaceStateMachineObserverMethod1 {
        override fun callback(uniffiHandle: Long, `message`: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle) as StateMachineObserver
            val makeCall = {
                    uniffiObj.`onCustomEvent`(FfiConverterString.lift(`message`),)
            }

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
     * An exception thrown by the observer's onError is handled like any other: it is written into
     * the call status and is not routed back into onError.
     */
    internal object onError : UniffiCallbackInterfaceStateMachineObserverMethod2 {
        override fun callback(uniffiHandle: Long, `message`: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle) as StateMachineObserver
            val makeCall = {
                    uniffiObj.`onError`(FfiConverterString.lift(`message`),)
            }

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
     * Only the input's name is passed; no value accompanies this event.
     */
    internal object onInputFired : UniffiCallbackInterfaceStateMachineObserverMethod3 {
        override fun callback(uniffiHandle: Long, `inputName`: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle) as StateMachineObserver
            val makeCall = {
                    uniffiObj.`onInputFired`(FfiConverterString.lift(`inputName`),)
            }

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
     * The old and new values come in as Floats and go through FfiConverterFloat.lift, so the
     * observer receives them as Kotlin Float values.
     */
    internal object onNumericInputValueChange : UniffiCallbackInterfaceStateMachineObserverMethod4 {
        override fun callback(uniffiHandle: Long, `inputName`: RustBuffer.ByValue,`oldValue`: Float,`newValue`: Float,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle) as StateMachineObserver
            val makeCall = {
                    uniffiObj.`onNumericInputValueChange`(FfiConverterString.lift(`inputName`),FfiConverterFloat.lift(`oldValue`),FfiConverterFloat.lift(`newValue`),)
            }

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
     * Besides the handle and the status slots, this callback takes no arguments, so makeCall has
     * nothing to lift.
     */
    internal object onStart : UniffiCallbackInterfaceStateMachineObserverMethod5 {
        override fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle) as StateMachineObserver
            val makeCall = {
                    uniffiObj.`onStart`()
            }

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
     * The single string names the state being entered.
     */
    internal object onStateEntered : UniffiCallbackInterfaceStateMachineObserverMethod6 {
        override fun callback(uniffiHandle: Long, `enteringState`: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle) as StateMachineObserver
            val makeCall = {
                    uniffiObj.`onStateEntered`(FfiConverterString.lift(`enteringState`),)
            }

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
     * The single string names the state being left.
     */
    internal object onStateExit : UniffiCallbackInterfaceStateMachineObserverMethod7 {
        override fun callback(uniffiHandle: Long, `leavingState`: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle) as StateMachineObserver
            val makeCall = {
                    uniffiObj.`onStateExit`(FfiConverterString.lift(`leavingState`),)
            }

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
     * Like onStart, this takes no payload; only the observer lookup and the status reporting
     * apply.
     */
    internal object onStop : UniffiCallbackInterfaceStateMachineObserverMethod8 {
        override fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle) as StateMachineObserver
            val makeCall = {
                    uniffiObj.`onStop`()
            }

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
     * All three strings are lifted left to right, in the order inputName, oldValue, newValue, and
     * are passed to the observer in that same order.
     */
    internal object onStringInputValueChange : UniffiCallbackInterfaceStateMachineObserverMethod9 {
        override fun callback(uniffiHandle: Long, `inputName`: RustBuffer.ByValue,`oldValue`: RustBuffer.ByValue,`newValue`: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle) as StateMachineObserver
            val makeCall = {
                    uniffiObj.`onStringInputValueChange`(FfiConverterString.lift(`inputName`),FfiConverterString.lift(`oldValue`),FfiConverterString.lift(`newValue`),)
            }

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
     * The state names are passed on in the order they arrive: previousState first, then newState.
     */
    internal object onTransition : UniffiCallbackInterfaceStateMachineObserverMethod10 {
        override fun callback(uniffiHandle: Long, `previousState`: RustBuffer.ByValue,`newState`: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle) as StateMachineObserver
            val makeCall = {
                    uniffiObj.`onTransition`(FfiConverterString.lift(`previousState`),FfiConverterString.lift(`newState`),)
            }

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
     * The native side calls this when it releases a handle. After this removal, the handle no
     * longer maps to its observer in handleMap.
     */
    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // This entry is removed from the map and no reply is written back, because
            // UniffiCallbackInterfaceFree's callback takes only the handle.
            FfiConverterTypeStateMachineObserver.handleMap.remove(handle)
        }
    }

    /**
     * The constructor arguments are positional. Reordering them would bind a callback to another
     * method's slot, and the argument types would then no longer line up.
     */
    internal var vtable = UniffiVTableCallbackInterfaceStateMachineObserver.UniffiByValue(
        onBooleanInputValueChange,
        onCustomEvent,
        onError,
        onInputFired,
        onNumericInputValueChange,
        onStart,
        onStateEntered,
        onStateExit,
        onStop,
        onStringInputValueChange,
        onTransition,
        uniffiFree,
    )

    /**
     * Passes the vtable to the library's init function. Because the vtable is also held in this
     * singleton's field, its callback objects stay reachable on the JVM side after the call
     * returns.
     */
    internal fun register(lib: UniffiLib) {
        lib.uniffi_welverio_player_fn_init_callback_vtable_statemachineobserver(vtable)
    }
}
