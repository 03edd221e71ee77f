/*
 * Declares the two callback interfaces a player reports to, and what lets native code reach Kotlin
 * implementations of them. An implementation goes into a UniffiHandleMap, one map per interface,
 * and the native side holds only the Long handle it returns. Each callback table is a JNA
 * Structure of function pointers laid out in FieldOrder order and ending with uniffiFree, which
 * takes such a handle. The handle maps are shared process-wide through the internal objects.
 */
package com.welverio.dlplayer

import com.sun.jna.Structure
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** Playback events of a player. */
interface Observer {
    fun onComplete()

    fun onFrame(frameNo: Float)

    fun onLoad()

    fun onLoadError()

    fun onLoop(loopCount: UInt)

    fun onPause()

    fun onPlay()

    fun onRender(frameNo: Float)

    fun onStop()
}

/** Events of a player's state machine. */
interface StateMachineObserver {
    /**
     * On the native side these booleans travel as single bytes, and FfiConverterBoolean maps 0 to
     * false and any other byte to true.
     */
    fun onBooleanInputValueChange(inputName: String, oldValue: Boolean, newValue: Boolean)

    fun onCustomEvent(message: String)

    fun onError(message: String)

    fun onInputFired(inputName: String)

    fun onNumericInputValueChange(inputName: String, oldValue: Float, newValue: Float)

    fun onStart()

    fun onStateEntered(enteringState: String)

    fun onStateExit(leavingState: String)

    fun onStop()

    fun onStringInputValueChange(inputName: String, oldValue: String, newValue: String)

    fun onTransition(previousState: String, newState: String)
}

/** An object backed by a native one, freed by destroy(). */
interface Disposable {
    fun destroy()
}

/** Marks the constructor that builds an object with no native side. */
object NoPointer

/**
 * Kotlin objects handed to native code as opaque 64-bit handles; the native side calls back
 * with the handle and frees it when it drops its copy.
 */
internal class UniffiHandleMap<T : Any> {
    /**
     * Keyed by handle; ConcurrentHashMap lets native threads insert, look up and remove entries at
     * the same time without a lock held here.
     */
    private val map = ConcurrentHashMap<Long, T>()
    /**
     * Next handle to hand out, starting at 0.
     */
    private val counter = AtomicLong(0)

    /**
     * getAndAdd returns the old value, so handles run 0, 1, 2 and so on, and none is reused after
     * remove. Inserting the same object twice gives two handles and two entries.
     */
    fun insert(obj: T): Long {
        val handle = counter.getAndAdd(1)
        map[handle] = obj
        return handle
    }

    /**
     * Reads without removing, so one handle serves any number of calls; an unknown or already
     * removed handle throws InternalException.
     */
    fun get(handle: Long): T = map[handle] ?: throw InternalException("UniffiHandleMap.get: Invalid handle")

    /**
     * Takes the entry out and returns it; a second remove with the same handle throws because the
     * entry is gone.
     */
    fun remove(handle: Long): T = map.remove(handle) ?: throw InternalException("UniffiHandleMap: Invalid handle")
}

/**
 * One map per callback interface. Both counters start at 0, so the same number can name different
 * objects in this map and in FfiConverterTypeStateMachineObserver's.
 */
internal object FfiConverterTypeObserver {
    val handleMap = UniffiHandleMap<Observer>()
}

internal object FfiConverterTypeStateMachineObserver {
    val handleMap = UniffiHandleMap<StateMachineObserver>()
}

/**
 * JNA calls the single method of a Callback interface; this one receives a Long handle of the kind
 * UniffiHandleMap issues.
 */
internal interface UniffiCallbackInterfaceFree : com.sun.jna.Callback {
    fun callback(handle: Long)
}

/**
 * Same shape as UniffiCallbackInterfaceFree: a Callback taking one Long handle.
 */
internal interface UniffiForeignFutureFree : com.sun.jna.Callback {
    fun callback(handle: Long)
}

/** The table of Observer callbacks that the native library calls, in its field order. */
@Structure.FieldOrder("onComplete", "onFrame", "onLoad", "onLoadError", "onLoop", "onPause", "onPlay", "onRender", "onStop", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceObserver(
    @JvmField var onComplete: UniffiCallbackInterfaceObserverMethod0? = null,
    @JvmField var onFrame: UniffiCallbackInterfaceObserverMethod1? = null,
    @JvmField var onLoad: UniffiCallbackInterfaceObserverMethod2? = null,
    @JvmField var onLoadError: UniffiCallbackInterfaceObserverMethod3? = null,
    @JvmField var onLoop: UniffiCallbackInterfaceObserverMethod4? = null,
    @JvmField var onPause: UniffiCallbackInterfaceObserverMethod5? = null,
    @JvmField var onPlay: UniffiCallbackInterfaceObserverMethod6? = null,
    @JvmField var onRender: UniffiCallbackInterfaceObserverMethod7? = null,
    @JvmField var onStop: UniffiCallbackInterfaceObserverMethod8? = null,
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    /**
     * Structure.ByValue makes JNA pass this subclass as a copy of its fields rather than a
     * pointer; the arguments go to the parent constructor in the same order.
     */
    class UniffiByValue(
        onComplete: UniffiCallbackInterfaceObserverMethod0? = null,
        onFrame: UniffiCallbackInterfaceObserverMethod1? = null,
        onLoad: UniffiCallbackInterfaceObserverMethod2? = null,
        onLoadError: UniffiCallbackInterfaceObserverMethod3? = null,
        onLoop: UniffiCallbackInterfaceObserverMethod4? = null,
        onPause: UniffiCallbackInterfaceObserverMethod5? = null,
        onPlay: UniffiCallbackInterfaceObserverMethod6? = null,
        onRender: UniffiCallbackInterfaceObserverMethod7? = null,
        onStop: UniffiCallbackInterfaceObserverMethod8? = null,
        uniffiFree: UniffiCallbackInterfaceFree? = null,
    ) : UniffiVTableCallbackInterfaceObserver(onComplete, onFrame, onLoad, onLoadError, onLoop, onPause, onPlay, onRender, onStop, uniffiFree),
        Structure.ByValue
}

/** The table of StateMachineObserver callbacks that the native library calls, in its field order. */
@Structure.FieldOrder(
    "onBooleanInputValueChange", "onCustomEvent", "onError", "onInputFired", "onNumericInputValueChange", "onStart",
    "onStateEntered", "onStateExit", "onStop", "onStringInputValueChange", "onTransition", "uniffiFree",
)
/**
 * Twelve fields, declared in FieldOrder's order. JNA builds the native layout from FieldOrder, so
 * adding or moving a field without changing both would shift every later function pointer.
 */
internal open class UniffiVTableCallbackInterfaceStateMachineObserver(
    @JvmField var onBooleanInputValueChange: UniffiCallbackInterfaceStateMachineObserverMethod0? = null,
    @JvmField var onCustomEvent: UniffiCallbackInterfaceStateMachineObserverMethod1? = null,
    @JvmField var onError: UniffiCallbackInterfaceStateMachineObserverMethod2? = null,
    @JvmField var onInputFired: UniffiCallbackInterfaceStateMachineObserverMethod3? = null,
    @JvmField var onNumericInputValueChange: UniffiCallbackInterfaceStateMachineObserverMethod4? = null,
    @JvmField var onStart: UniffiCallbackInterfaceStateMachineObserverMethod5? = null,
    @JvmField var onStateEntered: UniffiCallbackInterfaceStateMachineObserverMethod6? = null,
    @JvmField var onStateExit: UniffiCallbackInterfaceStateMachineObserverMethod7? = null,
    @JvmField var onStop: UniffiCallbackInterfaceStateMachineObserverMethod8? = null,
    @JvmField var onStringInputValueChange: UniffiCallbackInterfaceStateMachineObserverMethod9? = null,
    @JvmField var onTransition: UniffiCallbackInterfaceStateMachineObserverMethod10? = null,
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    /**
     * By-value form of the table, with the same field order as its parent.
     */
    class UniffiByValue(
        onBooleanInputValueChange: UniffiCallbackInterfaceStateMachineObserverMethod0? = null,
        onCustomEvent: UniffiCallbackInterfaceStateMachineObserverMethod1? = null,
        onError: UniffiCallbackInterfaceStateMachineObserverMethod2? = null,
        onInputFired: UniffiCallbackInterfaceStateMachineObserverMethod3? = null,
        onNumericInputValueChange: UniffiCallbackInterfaceStateMachineObserverMethod4? = null,
        onStart: UniffiCallbackInterfaceStateMachineObserverMethod5? = null,
        onStateEntered: UniffiCallbackInterfaceStateMachineObserverMethod6? = null,
        onStateExit: UniffiCallbackInterfaceStateMachineObserverMethod7? = null,
        onStop: UniffiCallbackInterfaceStateMachineObserverMethod8? = null,
        onStringInputValueChange: UniffiCallbackInterfaceStateMachineObserverMethod9? = null,
        onTransition: UniffiCallbackInterfaceStateMachineObserverMethod10? = null,
        uniffiFree: UniffiCallbackInterfaceFree? = null,
    ) : UniffiVTableCallbackInterfaceStateMachineObserver(
        onBooleanInputValueChange, onCustomEvent, onError, onInputFired, onNumericInputValueChange, onStart,
        onStateEntered, onStateExit, onStop, onStringInputValueChange, onTransition, uniffiFree,
    ),
        Structure.ByValue
}
