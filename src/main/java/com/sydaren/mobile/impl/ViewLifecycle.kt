/*
 * Ties a compose view to a lifecycle: the view's composition is disposed on ON_DESTROY, and the
 * returned function removes that observer. Binding to a lifecycle that is already destroyed throws
 * IllegalStateException.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

fun bindLifecycle(view: AbstractComposeView, lifecycleOwner: Lifecycle): () -> Unit {
    check(lifecycleOwner.currentState > Lifecycle.State.DESTROYED) {
        dch.aa.b(17157) + view + dch.aa.b(17158) + lifecycleOwner + dch.aa.b(17159)
    }

    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            view.disposeComposition()
        }
    }

    lifecycleOwner.addObserver(observer)

    return {
        lifecycleOwner.removeObserver(observer)
    }
}
