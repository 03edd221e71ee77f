package com.sydaren.mobile.impl

import android.content.ClipDescription
import android.view.DragEvent

/**
 * Creates a drop target that only accepts a drag when [hasMatchingMimeType] finds one of
 * [hintMediaTypes] in it, and forwards the drag events to the given callbacks.
 * [onDrop] receives the clip data and clip description and decides the result of a drop.
 */
fun createDropTarget(
    hintMediaTypes: () -> Iterable<fzb>,
    onDrop: (Any?, Any?) -> Boolean,
    onDropReceived: (hl5) -> Unit,
    onStarted: ((hl5) -> Unit)? = null,
    onEntered: ((hl5) -> Unit)? = null,
    onMoved: ((a9d) -> Unit)? = null,
    onChanged: ((hl5) -> Unit)? = null,
    onExited: ((hl5) -> Unit)? = null,
    onEnded: ((hl5) -> Unit)? = null,
): nm5 {
    // The first lambda decides whether a drag is accepted. The object forwards every event.
    return pl5.c(
        { event: hl5 -> hasMatchingMimeType(hintMediaTypes, event) },
        object : lm5 {
            // Raw float bits keep both coordinates exact. Masking y with 4294967295L stops its
            // sign bits overwriting x. For example, y = -1f has bits 0xBF800000, which fill only
            // the low 32 bits.
            override fun G2(event: hl5) {
                val dragEvent: DragEvent = rm5.b(event)
                // x goes into the high 32 bits, y into the low 32 bits.
                onMoved?.invoke(a9d.d(a9d.e((dragEvent.x.toRawBits().toLong() shl 32) or (dragEvent.y.toRawBits().toLong() and 4294967295L))))
            }

            override fun W0(event: hl5) {
                onStarted?.invoke(event)
            }

            override fun d0(event: hl5) {
                onEnded?.invoke(event)
            }

            override fun q1(event: hl5): Boolean {
                // onDropReceived always runs first; only onDrop's return value decides the drop
                // result.
                onDropReceived.invoke(event)
                return onDrop.invoke(zt.a(rm5.b(event).clipData), zt.b(rm5.b(event).clipDescription))
            }

            override fun v0(event: hl5) {
                onEntered?.invoke(event)
            }

            override fun w1(event: hl5) {
                onExited?.invoke(event)
            }
        },
    )
}

/**
 * Returns false when hintMediaTypes is empty. fzb.b.a() matches even with no clip description.
 * Other types need a non-null description that has their MIME type.
 */
fun hasMatchingMimeType(hintMediaTypes: () -> Iterable<fzb>, event: hl5): Boolean {
    val clipDescription: ClipDescription? = rm5.b(event).clipDescription
    return hintMediaTypes.invoke().any {
        it == fzb.b.a() || (clipDescription != null && clipDescription.hasMimeType(it.c()))
    }
}
