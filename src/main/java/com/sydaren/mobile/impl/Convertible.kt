/*
 * Sealed interface that narrows ConvertibleCall, requiring convert to return a ConvertedValue.
 */
package com.sydaren.mobile.impl

internal sealed interface Convertible<out T> : ConvertibleCall<T> {

    override fun convert(converter: ValueConverter): ConvertedValue
}
