/*
 * Returns the view model stored under a key. It creates one through the factory and stores it when
 * the key is empty or holds a model of another class. Every step runs under one lock, so
 * concurrent callers of this object with the same key share one instance.
 */
package com.sydaren.mobile.impl

import androidx.lifecycle.ViewModelProvider

internal class ViewModelLookup(
    val store: ViewModelStore,
    val factory: ViewModelProvider.Factory,
    val defaultExtras: CreationExtras,
) {
    private val lock = LockObject()

    fun <T : ViewModel> obtainViewModel(modelClass: ModelClass<T>, key: String = ViewModelKeys.defaultKey(modelClass)): T {
        synchronized(lock) {
            var viewModel = store.get(key)

            if (modelClass.isInstance(viewModel)) {
                // A reused model is passed to a requery-aware factory before it is returned.
                if (factory is ViewModelProvider.OnRequeryFactory) {
                    factory.onRequery(viewModel!!)
                }
            } else {
                val creationExtras = MutableCreationExtras(defaultExtras)
                // The key is added to a copy of the default extras so the factory can read it,
                // leaving defaultExtras unchanged.
                creationExtras[ViewModelProvider.VIEW_MODEL_KEY] = key
                viewModel = createViewModel(factory, modelClass, extras = creationExtras)
                // Any model of another class under the key is overwritten.
                store.put(key, viewModel)
            }

            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
    }
}
