/*
 * Supplies a fixed composable lambda over LayoutScope whose body draws nothing and only opens and
 * closes a trace section when tracing is active, under the same key it is registered with.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object LoginComposables {
    /**
     * Empty composable content.
     */
    @Suppress("UNCHECKED_CAST")
    val composable: Function3<LayoutScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -1092249270,
            false,
            object : Function3<LayoutScope, Composer?, Int, Unit> {
                override fun invoke(
                    p1: LayoutScope,
                    p2: Composer?,
                    p3: Int
                ) {
                    // The begin and end checks are separate, so the section is opened only when
                    // tracing was already running on entry; the name passed comes from dch.aa.b.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1092249270,
                            p3,
                            -1,
                            dch.aa.b(11033)
                        )
                    }
                    // Empty
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        ) as Function3<LayoutScope, Composer?, Int, Unit>
}
