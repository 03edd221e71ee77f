/*
 * Runs a callback once on an activity's next ON_RESUME, through a self-unregistering observer that
 * the extension fills before registering.
 */
package com.sydaren.mobile.utils.extension

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

fun ComponentActivity.runOnResume(block: () -> Unit) {
    ComponentActivityRunOnResume().let {
        it.activity = this
        it.block = block
        // Both fields must be set first; an already resumed activity gets ON_RESUME during this
        // call.
        lifecycle.addObserver(it)
    }
}

/**
 * Runs [block] once on the next resume of [activity], then unregisters itself.
 */
class ComponentActivityRunOnResume : DefaultLifecycleObserver {
    lateinit var activity: ComponentActivity
    lateinit var block: () -> Unit

    override fun onResume(owner: LifecycleOwner) {
        activity.lifecycle.removeObserver(this)
        block.invoke()
    }
}
