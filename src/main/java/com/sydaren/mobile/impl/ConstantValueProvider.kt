/*
 * Returns, from a composable call, the same value given at construction, ignoring the scope
 * argument.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

class ConstantValueProvider(private val providedValue: ConvertibleCall<CounterRegistry>) {

    @Composable
    fun provideValue(scope: ProvidedValueScope.Step<ProvidedValueType>): ConvertibleCall<CounterRegistry> {
        return providedValue
    }
}
