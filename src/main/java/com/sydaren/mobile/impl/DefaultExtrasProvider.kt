/*
 * Supplies the owner's default view-model creation extras, looked up again on each call rather
 * than cached.
 */
package com.sydaren.mobile.impl

class DefaultExtrasProvider(private val owner: Lazy<StoreOwner>) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return ViewModelOwnerUtils.ownerOf(owner).defaultViewModelCreationExtras
    }
}
