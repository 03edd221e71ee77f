package com.sydaren.mobile.impl

/**
 * Node callbacks; the default implementations do nothing.
 */
interface NodeLifecycle {
    /**
     * Implementers must provide this node. Only the callbacks have defaults.
     */
    val node: ModifierCompanion.Node

    fun onNodeAttached() {}
    fun onNodeDetached() {}

    interface Registration {
        fun unregister()
    }
}
