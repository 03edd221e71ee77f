/*
 * Creates shadow painters for views, with a companion that picks the implementation by platform
 * level.
 */
package com.sydaren.mobile.impl

import android.os.Build
import android.view.View

@kth
internal interface ShadowPainterFactory {

    fun isSupported(): Boolean

    fun createShadow(
        view: View,
        useTextDefault: Boolean,
        size: Long,
        cornerRadius: Float,
        elevation: Float,
        clippingEnabled: Boolean,
        density: p35,
        initialZoom: Float
    ): x4e

    companion object {

        fun createFactory(): ShadowPainterFactory {
            // Throws UnsupportedOperationException when wib.d() is false, so callers cannot count
            // on always getting a factory.
            if (!wib.d()) {
                throw UnsupportedOperationException(dch.aa.b(8993))
            }
            // API 28 gets z4e; every other level gets a5e.
            return if (Build.VERSION.SDK_INT == 28) {
                z4e
            } else {
                a5e
            }
        }
    }
}
