package com.sydaren.mobile.impl

import androidx.compose.ui.Modifier

/**
 * Node callbacks; the default implementations do nothing.
 */
interface NodeLifecycle {
    /**
     * Implementers must provide this node. Only the callbacks have defaults.
     */
    val node: Modifier.Node

    fun onNodeAttached() {}
    fun onNodeDetached() {}

    interface Registration {
        fun unregister()
    }
}
