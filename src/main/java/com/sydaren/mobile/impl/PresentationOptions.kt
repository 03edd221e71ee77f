/*
 * Defaults to no toolbar, no back button and cancelable; each implementer must supply configure on
 * SemanticsScope.
 */
package com.sydaren.mobile.impl

interface PresentationOptions: NodeLifecycle {

    val hasToolbar: Boolean
        get() = false

    fun showsBackButton(): Boolean {
        return false
    }

    val isCancelable: Boolean
        get() = true

    fun SemanticsScope.configure()
}
