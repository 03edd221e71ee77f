/*
 * Stores a ViewModelStoreOwner as a view tag and finds the nearest one by walking from a view up
 * through its parents.
 */
package com.sydaren.mobile.impl

import android.view.View

object ViewModelStoreOwners {
    fun findViewModelStoreOwner(view: View): ViewModelStoreOwner? {
        var current: View? = view
        while (current != null) {
            val ownerFromTag = current.getTag(ViewTags.id.viewModelStoreOwner) as? ViewModelStoreOwner
            if (ownerFromTag != null) return ownerFromTag
            // The walk ends with null once a parent is not a View.
            current = ViewHelpers.parentOf(current) as? View
        }
        return null
    }

    fun setViewModelStoreOwner(view: View, viewModelStoreOwner: ViewModelStoreOwner?) {
        view.setTag(ViewTags.id.viewModelStoreOwner, viewModelStoreOwner)
    }
}
