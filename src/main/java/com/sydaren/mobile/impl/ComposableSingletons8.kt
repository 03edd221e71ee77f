/*
 * Holds three composable lambdas, each created once through ComposableLambdaFactory under its own
 * integer key. Each lambda renders DefaultContent with the same fixed arguments. It wraps that
 * call in trace start and end calls when tracing is enabled. When shouldExecute declines, it skips
 * to the end of its group instead.
 */
package com.sydaren.mobile.impl

object ComposableSingletons8 {

    /**
     * The key passed to create is repeated in traceStart, so the two values must be changed
     * together.
     */
    @JvmField
    var lambda1: SuspendFunction2<Composer, Int, Unit> = ComposableLambdaFactory.create(1121996006, false) { composer, changed ->
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // traceStart and traceEnd are each guarded by the same enabled check, so a start is
            // only ever paired with an end inside one call.
            if (CompositionTrace.isTraceEnabled()) {
                CompositionTrace.traceStart(1121996006, changed, -1, StringPool.Table.get(40900))
            }
            // The argument list and all three trailing integers are identical in the three
            // lambdas.
            DefaultContent.render(null, 0.0f, 0.0f, null, 0L, composer, 196608, 31)
            if (CompositionTrace.isTraceEnabled()) {
                CompositionTrace.traceEnd()
            }
        } else {
            // When shouldExecute returns false, nothing is rendered and the composer is moved past
            // this group.
            composer.skipToGroupEnd()
        }
    }

    /**
     * Same body as lambda1; only the key and the trace label index differ.
     */
    @JvmField
    var lambda2: SuspendFunction2<Composer, Int, Unit> = ComposableLambdaFactory.create(-655173438, false) { composer, changed ->
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (CompositionTrace.isTraceEnabled()) {
                CompositionTrace.traceStart(-655173438, changed, -1, StringPool.Table.get(40905))
            }
            DefaultContent.render(null, 0.0f, 0.0f, null, 0L, composer, 196608, 31)
            if (CompositionTrace.isTraceEnabled()) {
                CompositionTrace.traceEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Same body again, with its own key and label index.
     */
    @JvmField
    var lambda3: SuspendFunction2<Composer, Int, Unit> = ComposableLambdaFactory.create(1716959002, false) { composer, changed ->
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (CompositionTrace.isTraceEnabled()) {
                CompositionTrace.traceStart(1716959002, changed, -1, StringPool.Table.get(40935))
            }
            DefaultContent.render(null, 0.0f, 0.0f, null, 0L, composer, 196608, 31)
            if (CompositionTrace.isTraceEnabled()) {
                CompositionTrace.traceEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Only lambda3 has an accessor; lambda1 and lambda2 are read through their JvmField fields.
     */
    fun getLambda3(): SuspendFunction2<Composer, Int, Unit> = lambda3
}
