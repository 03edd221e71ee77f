/*
 * Exposes a settable field through LifecycleProvider; reading lifecycle before lifecycleRegistry
 * is assigned throws NullPointerException.
 */
package com.sydaren.mobile.impl

import androidx.lifecycle.Lifecycle

@KeepMarker
class LifecycleHolder : LifecycleProvider {
    @JvmField
    var lifecycleRegistry: Lifecycle? = null

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry!!
}
