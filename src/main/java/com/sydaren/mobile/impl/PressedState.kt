package com.sydaren.mobile.impl

import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

/**
 * Read once when the file is first loaded.
 */
val tapTimeout: Long = ViewConfiguration.getTapTimeout().toLong()

/**
 * Returns true when an ancestor [ViewGroup] of this node's view delays the pressed state of its
 * children (see [ViewGroup.shouldDelayChildPressedState]).
 */
fun NodeLifecycle.isDelayingPressedState(): Boolean =
    hasDelayingParent(NodeViews.requireView(this))

/**
 * Walks up until the parent is no longer a ViewGroup and returns true at the first ancestor that
 * delays.
 */
fun hasDelayingParent(view: View): Boolean {
    var parent = view.parent

    while (parent is ViewGroup) {
        if (parent.shouldDelayChildPressedState()) {
            return true
        }

        parent = parent.parent
    }

    return false
}
