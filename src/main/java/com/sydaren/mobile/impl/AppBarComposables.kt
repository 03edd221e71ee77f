/*
 * Provides two shared bar lambdas, each created once through ComposableLambdas.lambdaInstance
 * under its own integer key. When invoked, each one either runs a body that emits no UI and only
 * wraps a trace section, or calls skipGroup on the composer.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composer

object AppBarComposables {

    @JvmField
    var emptyContent: TriFunction<*, *, *, *> = ComposableLambdas.lambdaInstance(
        269254275,
        false,
        TriFunction<BarScope, Composer, Int, Unit> { _, composer, changed ->
            if (composer.shouldRun((changed and 0x11) != 16, changed and 1)) {
                // The tracing check is made separately here and before traceEnd.
                if (ComposeTracing.isTracing()) {
                    ComposeTracing.traceStart(
                        269254275, changed, -1,
                        "androidx.compose.material.ComposableSingletons\$AppBarKt.lambda\$269254275.<anonymous> (AppBar.kt:88)"
                    )
                }
                if (ComposeTracing.isTracing()) {
                    ComposeTracing.traceEnd()
                }
            } else {
                // Reached when shouldRun returns false. For example, changed = 16 gives 16 and
                // 0x11 = 16, so the first argument is false.
                composer.skipGroup()
            }
        }
    )

    @JvmField
    var emptyContentSecondary: TriFunction<*, *, *, *> = ComposableLambdas.lambdaInstance(
        1260131259,
        false,
        TriFunction<BarScope, Composer, Int, Unit> { _, composer, changed ->
            if (composer.shouldRun((changed and 0x11) != 16, changed and 1)) {
                if (ComposeTracing.isTracing()) {
                    // This lambda differs from the first only in key 1260131259 and in taking its
                    // trace label from dch.aa.b(8443).
                    ComposeTracing.traceStart(1260131259, changed, -1, dch.aa.b(8443))
                }
                if (ComposeTracing.isTracing()) {
                    ComposeTracing.traceEnd()
                }
            } else {
                composer.skipGroup()
            }
        }
    )

}
