package com.sydaren.mobile.impl

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row holder that is the lifecycle owner of its row's binding, so bound LiveData updates
 * the row while it is shown.
 */
abstract class BindingViewHolderBase(view: View) : RecyclerView.ViewHolder(view), LifecycleOwner {
    private val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() = registry

    /** The holder is created: its row observes its data from now on. */
    fun markCreated() {
        registry.currentState = Lifecycle.State.RESUMED
    }
}
