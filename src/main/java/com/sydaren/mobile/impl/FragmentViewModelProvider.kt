package com.sydaren.mobile.impl

import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the default view model provider factory of the lazily resolved owner.
 */
class FragmentViewModelProvider : NullaryFunction<ViewModelProvider.Factory> {
    /**
     * Value of lazy owner used to extract the view model provider factory.
     */
    lateinit var owner: LazyValue

    /**
     * Set owner first; reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    override operator fun invoke(): ViewModelProvider.Factory {
        return LazyOwners.ownerOf(owner).defaultViewModelProviderFactory
    }
}
