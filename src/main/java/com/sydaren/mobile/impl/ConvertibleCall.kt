package com.sydaren.mobile.impl

/**
 * Spec whose values are converted with a [ValueConverter].
 */
interface ConvertibleCall<T> : MotionSpec<T> {
    /**
     * Implementations apply converter; the result is a SelectableFilterItem.
     */
    fun convert(converter: ValueConverter): SelectableFilterItem
}
