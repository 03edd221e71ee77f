/*
 * Creates an AutoClearedValue bound to this fragment's own lifecycle.
 */
package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment
import com.sydaren.mobile.utils.propertydelegate.AutoClearedValue

fun <T : Any> Fragment.fragmentLifecycle(): AutoClearedValue<T> =
    AutoClearedValue(lifecycle)
