package com.sydaren.mobile.impl

/**
 * Callback invoked when a dismiss action should occur.
 */
internal fun interface LoginDismissListener {

    /**
     * Called when a dismiss action should occur.
     */
    fun onDismiss()
}
