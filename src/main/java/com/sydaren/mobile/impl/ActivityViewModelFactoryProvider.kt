/*
 * Supplies the default view-model factory of an activity, which must be assigned before the first
 * invocation.
 */
package com.sydaren.mobile.impl

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider : () ->  ViewModelProvider.Factory {
    lateinit var activity : ComponentActivity
    override fun invoke(): ViewModelProvider.Factory{
        return activity.defaultViewModelProviderFactory
    }
}
