package com.sydaren.mobile.ui.onlineActivation.fragments.videoidiqp

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

import com.sydaren.mobile.impl.Function0
import com.sydaren.mobile.impl.Lambda
import com.sydaren.mobile.impl.Lazy
import com.sydaren.mobile.impl.ViewModelLazies
import com.sydaren.mobile.impl.ViewModelStoreOwner

class ViewModelFactorySupplier(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    /**
     * The owner's default factory is preferred. An owner without one falls back to the fragment's
     * default factory, so the result is never null.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ViewModelLazies.ownerOf(owner)

        val factory = if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelProviderFactory
        else
            null

        return factory ?: fragment.defaultViewModelProviderFactory
    }
}
