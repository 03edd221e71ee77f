/*
 * Supplies CreationExtras through a fallback chain. The explicit producer comes first. Next come
 * the owner's default extras when it is a HasDefaultViewModelProviderFactory. The last resort is
 * CreationExtras.Empty. The elvis chain resolves the lazy owner only when no producer is given.
 */
package com.sydaren.mobile.impl

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasFactory(
    @JvmField val extrasProducer: NullaryFunction<CreationExtras>?,
    @JvmField val owner: Lazy2<ViewModelStoreOwner>
) : NullaryFunction<CreationExtras> {
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: (ViewModelResolver.ownerOf(owner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
