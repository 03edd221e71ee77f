/*
 * Sets a view's render effect from an optional spec; a null spec passes null, which clears the
 * effect.
 */
package com.sydaren.mobile.impl

import android.view.View

@GroupMarker
internal object RenderEffectApplier2 {

    fun applyRenderEffect(
        view: View,
        target: RenderEffectSpec?,
    ) {
        view.setRenderEffect(target?.toRenderEffect())
    }
}
