/*
 * Yields CreationExtras for view model creation. It uses the given supplier's result when the
 * supplier is present and returns non-null. Otherwise it uses the lazily resolved owner's default
 * extras if that owner offers a default factory, and CreationExtras.Empty if not.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.videoidiqp

import androidx.lifecycle.HasDefaultViewModelProviderFactory

import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import androidx.lifecycle.ViewModelStoreOwner

class CreationExtrasSupplier(
    private val supplier: Function0<CreationExtras?>?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        supplier?.invoke() ?: owner.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory)
                (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
            else
                CreationExtras.Empty
        }
}
