/*
 * Lazily picks a ViewModel factory, and both lateinit fields must be set before invoke. It uses
 * the resolved owner's default factory when that owner has one, and otherwise the fragment's.
 */
package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelFactoryProvider: Function0<ViewModelProvider.Factory> {

    internal lateinit var fragment: Fragment
    internal lateinit var ownerLazy: LazyValue<ViewModelStoreOwner>

    override operator fun invoke(): ViewModelProvider.Factory {
        return (ViewModelResolver.owner(ownerLazy)
            as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
