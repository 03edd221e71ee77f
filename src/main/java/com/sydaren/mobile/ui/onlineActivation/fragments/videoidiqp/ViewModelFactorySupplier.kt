/*
 * Picks a view model factory: the lazily resolved owner's default factory when the owner offers
 * one, otherwise the fragment's own default factory. Reading owner.value resolves the lazy owner
 * on first call.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.videoidiqp

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.internal.Lambda
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactorySupplier(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = owner.value

        val factory = if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelProviderFactory
        else
            null

        return factory ?: fragment.defaultViewModelProviderFactory
    }
}
