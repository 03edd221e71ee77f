package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment
import com.sydaren.mobile.utils.propertydelegate.AutoClearedValue

/** A fragment property (a view binding) that is dropped when the fragment is destroyed. */
object AutoClearedValues {
    fun <T : Any> autoCleared(fragment: Fragment): AutoClearedValue<T> = AutoClearedValue(fragment.lifecycle)
}

/** The same property, for a fragment's own fields: `var binding: B by autoCleared()`. */
fun <T : Any> Fragment.autoCleared(): AutoClearedValue<T> = AutoClearedValues.autoCleared(this)
