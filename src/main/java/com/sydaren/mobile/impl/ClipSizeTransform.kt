/*
 * Adapts a clip flag and a size-animation callback to uch, passing both sizes through x09.b before
 * calling the callback.
 */
package com.sydaren.mobile.impl

private class ClipSizeTransform(
    private val clip: Boolean,
    private val sizeAnimationSpec: tl7
) : uch {
    override fun a(
        initialSize: Long,
        targetSize: Long
    ): hu6 {
        return sizeAnimationSpec.invoke(x09.b(initialSize), x09.b(targetSize)) as hu6
    }

    override fun b(): Boolean = clip
}
