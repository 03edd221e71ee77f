/*
 * Wraps a native state-machine observer object in a Kotlin class, and each observer method
 * forwards its arguments to a matching native function through uniffiRustCall after converting
 * them with the FfiConverter lowerers. Lifetime is tracked by callCounter, which starts at 1 for
 * the object itself. The counter rises by one for each call in flight inside callWithPointer, and
 * destroy lowers it once. Whichever decrement reaches zero runs cleanable.clean(), so the native
 * object is released only after destroy or close, and only after every running call has finished.
 * Once the counter is zero, any further observer call throws IllegalStateException.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class StateMachineObserverImpl: Disposable, AutoCloseable, StateMachineObserver {

    /**
     * Stores the native pointer and registers a UniffiCleanAction holding the same pointer with
     * UniffiLib.CLEANER, giving cleanable the action that frees it.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // The registered action holds null, so running it frees nothing; observer calls fail later
        // in uniffiClonePointer.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }


    /**
     * Null only for objects built through the NoPointer constructor; read by uniffiClonePointer on
     * every forwarded call.
     */
    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable

    /**
     * Makes destroy drop the object's own reference in callCounter at most once, however many
     * times destroy or close is called.
     */
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * The initial 1 is the object's own reference. For example, one call in flight makes it 2 and
     * destroy drops it to 1; the call's finally then drops it to 0 and runs clean on the calling
     * thread.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Zero here means no call was in flight; otherwise the last call to finish in
                // callWithPointer performs the cleanup instead.
                cleanable.clean()
            }
        }
    }

    /**
     * Delegates to destroy, so close and destroy are interchangeable and a second close has no
     * further effect.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Every observer method runs through here; block receives a freshly cloned pointer while the
     * raised counter keeps the native object from being freed.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means the last reference has been dropped and clean has run or is running, so
            // the pointer must not be used.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuses to increment past Long.MAX_VALUE, which would wrap the count negative and
            // break the zero check.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The clone is taken inside the counted region, so the original cannot be freed
            // between the check and the clone; exceptions from block still pass through the
            // finally.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy ran while this call was active, this decrement is the final one and
                // frees the native object.
                cleanable.clean()
            }
        }
    }

    // Frees the native object, if there is one, when the cleanable runs.
    class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        /**
         * A null pointer, as in NoPointer instances, skips the native free call entirely.
         */
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_welverio_player_fn_free_statemachineobserver(ptr, status)
                }
            }
        }
    }

    
    /**
     * Lowers the input name and both boolean values, then passes them after the cloned pointer to
     * the native boolean-change function.
     */
    override fun onBooleanInputValueChange(inputName: String, oldValue: Boolean, newValue: Boolean) =
        
        callWithPointer { it ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_statemachineobserver_on_boolean_input_value_change(
                    it,
                    FfiConverterString.lower(inputName),
                    FfiConverterBoolean.lower(oldValue),
                    FfiConverterBoolean.lower(newValue),
                    status
                )
            }
        }
                
    
    /**
     * Lowers the message string and forwards it with the cloned pointer; the result of
     * uniffiRustCall becomes the method's return value.
     */
    override fun onCustomEvent(message: String) =
        
        callWithPointer { it ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_statemachineobserver_on_custom_event(
                    it,
                    FfiConverterString.lower(message),
                    status
                )
            }
        }
                
    
    /**
     * Same single-string forwarding as onCustomEvent, targeting the native error function.
     */
    override fun onError(message: String) =
        
        callWithPointer { it ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_statemachineobserver_on_error(
                    it,
                    FfiConverterString.lower(message),
                    status
                )
            }
        }
                
    
    /**
     * Forwards only the lowered input name; no value accompanies a fired input.
     */
    override fun onInputFired(inputName: String) =
        
        callWithPointer { it ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_statemachineobserver_on_input_fired(
                    it,
                    FfiConverterString.lower(inputName),
                    status
                )
            }
        }
                
    
    /**
     * Mirrors the boolean variant, with the old and new values lowered by FfiConverterFloat.
     */
    override fun onNumericInputValueChange(inputName: String, oldValue: Float, newValue: Float) =
        
        callWithPointer { it ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_statemachineobserver_on_numeric_input_value_change(
                    it,
                    FfiConverterString.lower(inputName),
                    FfiConverterFloat.lower(oldValue),
                    FfiConverterFloat.lower(newValue),
                    status
                )
            }
        }
                
    
    /**
     * Takes no arguments, so only the cloned pointer and status reach the native function.
     */
    override fun onStart() =
        
        callWithPointer { it ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_statemachineobserver_on_start(
                    it,
                    status
                )
            }
        }
                
    
    /**
     * Lowers the name of the state being entered and forwards it.
     */
    override fun onStateEntered(enteringState: String) =
        
        callWithPointer { it ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_statemachineobserver_on_state_entered(
                    it,
                    FfiConverterString.lower(enteringState),
                    status
                )
            }
        }
                
    
    /**
     * Lowers the name of the state being left and forwards it.
     */
    override fun onStateExit(leavingState: String) =
        
        callWithPointer { it ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_statemachineobserver_on_state_exit(
                    it,
                    FfiConverterString.lower(leavingState),
                    status
                )
            }
        }
                
    
    /**
     * Like onStart, this forwards only the cloned pointer and status.
     */
    override fun onStop() =
        
        callWithPointer { it ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_statemachineobserver_on_stop(
                    it,
                    status
                )
            }
        }
                
    
    /**
     * All three strings are lowered separately and passed in name, old, new order.
     */
    override fun onStringInputValueChange(inputName: String, oldValue: String, newValue: String) =
        
        callWithPointer { it ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_statemachineobserver_on_string_input_value_change(
                    it,
                    FfiConverterString.lower(inputName),
                    FfiConverterString.lower(oldValue),
                    FfiConverterString.lower(newValue),
                    status
                )
            }
        }
                
    
    /**
     * Passes the previous state name before the new one, both lowered as strings.
     */
    override fun onTransition(previousState: String, newState: String) =
        
        callWithPointer { it ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_welverio_player_fn_method_statemachineobserver_on_transition(
                    it,
                    FfiConverterString.lower(previousState),
                    FfiConverterString.lower(newState),
                    status
                )
            }
        }
                

    
    /**
     * Requests a native clone of pointer on every call; when pointer is null, pointer!! throws
     * NullPointerException, which is how NoPointer instances fail.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_welverio_player_fn_clone_statemachineobserver(pointer!!, status)
        }
    }

    companion object
}
