/*
 * Wraps a SavedStateImpl, forwarding restore, save and attach calls to it and exposing a
 * StateRegistry built on that same impl.
 */
package com.sydaren.mobile.impl

import android.os.Bundle

class SavedStateHelper private constructor(val impl: SavedStateImpl) {

    val registry: StateRegistry = StateRegistry(impl)

    fun performRestore(savedState: Bundle?) {
        impl.performRestore(savedState)
    }

    fun performSave(outBundle: Bundle) {
        impl.performSave(outBundle)
    }

    fun performAttach() {
        impl.performAttach()
    }

    companion object Companion {
        @JvmStatic
        fun create(owner: SavedStateOwner): SavedStateHelper {
            // Observer registration sits in the lambda handed to the impl, so create itself never
            // touches the owner's lifecycle directly.
            val impl = SavedStateImpl(owner) {
                attachObserver(owner)
            }
            return SavedStateHelper(impl)
        }

        private fun attachObserver(owner: SavedStateOwner) {
            val lifecycle = owner.lifecycle
            val observer = StateRecreationObserver(owner)
            lifecycle.a(observer)
        }
    }
}
