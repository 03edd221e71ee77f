package com.sydaren.mobile.impl

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

// Composition local whose default value is a fixed string
object DeferredString {
    /**
     * The default lambda runs only where no provider supplies a value.
     */
    val deferredValue: ProvidableCompositionLocal<String> = compositionLocalOf { computeValue() }

    private fun computeValue(): String {
        return dch.aa.b(45495)
    }
}
