package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment
import com.sydaren.mobile.utils.propertydelegate.AutoClearedValue

/** A fragment property (a view binding) that is dropped when the fragment is destroyed. */
object AutoClearedValues {
    fun <T : Any> autoCleared(fragment: Fragment): AutoClearedValue<T> = AutoClearedValue(fragment.lifecycle)
}
