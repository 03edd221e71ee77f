/*
 * Composable body holding five values fixed at construction; when the composer lets it run, it
 * passes them to SizeBehavior's container call between optional trace markers.
 */
package com.sydaren.mobile.impl

internal class ContentInner(
    @JvmField val isExpanded: Boolean,
    @JvmField val enabled: Boolean,
    @JvmField val painter: Painter?,
    @JvmField val colors: ColorSet,
    @JvmField val shape: ErrorState?
) : (Composer, Int) -> Unit {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        // The low two bits of p2 decide whether the body runs; otherwise the composer skips the
        // whole group.
        if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
            if (ComposerSupport.isTracing()) {
                ComposerSupport.traceStart(-98391231, p2, -1, StringPool.shared.key(5761))
            }
            SizeBehavior.instance.container(isExpanded, enabled, painter, null, colors, shape, 0.0f, 0.0f, p1, 100663296, 200)
            if (ComposerSupport.isTracing()) {
                ComposerSupport.traceEnd()
            }
            return
        }
        p1.skipToGroupEnd()
    }
}
