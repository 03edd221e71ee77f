/*
 * Singleton that passes an integer to SelectionStateSource.create and returns its SelectionState.
 */
package com.sydaren.mobile.impl

internal object ProviderFactory2 {

    fun createProvider(i: Int): SelectionState = SelectionStateSource.create(i)
}
