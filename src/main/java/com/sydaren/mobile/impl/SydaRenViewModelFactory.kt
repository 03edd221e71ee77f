/*
 * Builds ViewModels from injected providers. An exact class match wins; otherwise it uses the
 * first entry, in map iteration order, whose key is a subtype of the requested class. Unknown
 * classes throw IllegalArgumentException, and provider failures are rethrown wrapped in
 * RuntimeException.
 */
package com.sydaren.mobile.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

@ObjectMarker
@Keep2
class SydaRenViewModelFactory(
    private val creators: Map<Class<out ViewModel?>?, Provider<ViewModel>>
) : ViewModelProvider.Factory {
override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val creator = creators[modelClass] ?:
            creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
        ?: throw IllegalArgumentException("unknown model class " + modelClass)

        return try {
            creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
