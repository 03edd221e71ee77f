package com.sydaren.mobile.impl

import kotlin.jvm.internal.Ref

// Emits START the first time a positive subscriber count is seen.
internal class OnceEmitCollector<T>(private val emitOnce: Ref.BooleanRef, private val collector: StreamCollector<SharingSignal>) : StreamCollector<Int> {
    override suspend fun emit(value: Int) {
        // Zero or negative counts are ignored, and a later drop to zero neither stops nor resets
        // anything.
        if (value <= 0) return
        if (emitOnce.element) return
        // The flag is set before the suspending emit, so a re-entrant call cannot send START
        // twice.
        emitOnce.element = true
        collector.emit(SharingSignal.START)
    }
}
