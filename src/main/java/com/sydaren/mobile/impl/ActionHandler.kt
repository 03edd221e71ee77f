package com.sydaren.mobile.impl

import androidx.lifecycle.ViewModel

/**
 * What a form's keyboard action (editor "done", action button) does in the login-flow bindings:
 * the secure keyboard closes. The view model is the form's, kept for the binding's owner.
 */
open class ActionHandler(
    private val keyboard: KeyboardController,
    val viewModel: ViewModel? = null,
) : Runnable {
    fun handle() = keyboard.close()

    override fun run() = handle()
}
