package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/**
 * This binds to the fragment's own lifecycle, not its view lifecycle.
 */
fun Fragment.fragmentLifecycle(): ViewBindingProperty<LifecycleOwner> =
    ViewBindingProperty(lifecycle)
