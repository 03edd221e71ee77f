/*
 * Hands out the ViewModelStore of the activity field on each call; assign activity before
 * invoking.
 */
package com.sydaren.mobile.impl

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider2 : Function0<ViewModelStore> {
    lateinit var activity: ComponentActivity

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
