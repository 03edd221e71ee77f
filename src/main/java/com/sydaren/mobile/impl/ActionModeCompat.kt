/*
 * Starts and finishes floating action modes for a view through FloatingActionModeHelper, wrapping
 * the text-toolbar callback in a FloatingActionModeCallback.
 */
package com.sydaren.mobile.impl

import android.view.ActionMode
import android.view.View

public object ActionModeCompat {
    /**
     * Returns whatever the helper returns, which may be null.
     */
    public fun startActionMode(
        view: View,
        callback: TextToolbarCallback,
    ): ActionMode? =
        FloatingActionModeHelper.startActionMode(view, FloatingActionModeCallback(callback), ActionMode.TYPE_FLOATING)

    public fun finishActionMode(act: ActionMode) {
        FloatingActionModeHelper.finishActionMode(act)
    }
}
