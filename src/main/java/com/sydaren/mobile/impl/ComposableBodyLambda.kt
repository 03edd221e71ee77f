/*
 * Composes nothing: when composer tracing is on it opens a trace event keyed 127448943 and closes
 * it straight away, with nothing emitted in between.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composer

internal object ComposableBodyLambda : ComposableLambda4<AnimatedHostScope, BackStackEntryRef, Composer, Int, Unit> {
    override fun invoke(p1: AnimatedHostScope, p2: BackStackEntryRef, p3: Composer, p4: Int) {
        if (ComposerTracing.isTracing()) {
            ComposerTracing.startEvent(127448943, p4, -1, dch.aa.b(33152))
        }
        if (ComposerTracing.isTracing()) {
            ComposerTracing.endEvent()
        }
    }
}
