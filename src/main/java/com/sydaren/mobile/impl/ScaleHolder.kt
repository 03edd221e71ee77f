/*
 * Holds a Float scale composition local whose default factory yields 1.0; getScale returns that
 * same local.
 */
package com.sydaren.mobile.impl

object ScaleHolder {
    @JvmField
    val localScale: ProvidableLocal<Float> = CompositionLocalFactory.createLocal(defaultFactory = { defaultScale() });

    @JvmStatic
    public final fun defaultScale(): Float {
        return 1.0F;
    }

    @JvmStatic
    public final fun getScale(): ProvidableLocal<Float> {
        return localScale;
    }
}
