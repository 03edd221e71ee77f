/*
 * An atomic boolean kept as a volatile Int of 0 or 1, so that AtomicIntegerFieldUpdater can
 * compare-and-set and swap it. Each change is reported to the mij trace unless the trace is
 * mij.a.a. The setter writes the field directly. compareAndSetValue and getAndSetValue go through
 * the shared updater.
 */
package com.sydaren.mobile.impl

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal class TracedAtomicFlag(value: Boolean, private val trace: mij) {

    /**
     * Must stay a volatile Int, because AtomicIntegerFieldUpdater only works on volatile int
     * fields.
     */
    @Volatile
    private var _value: Int = if (value) 1 else 0

    var value: Boolean
        get() {
            return _value != 0
        }
        set(value) {
            _value = if (value) 1 else 0
            if (trace != mij.a.a) {
                trace.a("set($value)")
            }
        }

    fun compareAndSetValue(expect: Boolean, update: Boolean): Boolean {
        // Traces only when the swap succeeds, so a failed compare leaves no entry.
        return valueUpdater.compareAndSet(this, if (expect) 1 else 0, if (update) 1 else 0).also { success ->
            if (success) {
                if (trace != mij.a.a) {
                    trace.a("CAS($expect, $update)")
                }
            }
        }
    }

    fun getAndSetValue(value: Boolean): Boolean {
        // Traces the previous Int, then compares it with 1 to return the old boolean.
        return valueUpdater.getAndSet(this, if (value) 1 else 0).also {
            if (trace != mij.a.a) {
                trace.a("getAndSet($value):$it")
            }
        } == 1
    }

    override fun toString(): String {
        return value.toString()
    }

    companion object {
        /**
         * One updater serves every instance and is built when the companion initializes.
         */
        private val valueUpdater: AtomicIntegerFieldUpdater<TracedAtomicFlag> = AtomicIntegerFieldUpdater.newUpdater(
            TracedAtomicFlag::class.java, dch.aa.b(32666)
        )
    }
}
