package com.sydaren.mobile.ui.onlineActivation.fragments.videoidiqp

import com.sydaren.mobile.impl.Function0
import com.sydaren.mobile.impl.Lambda
import com.sydaren.mobile.impl.Lazy
import com.sydaren.mobile.impl.ViewModelLazies
import com.sydaren.mobile.impl.ViewModelStore
import com.sydaren.mobile.impl.ViewModelStoreOwner

class ViewModelStoreSupplier(private val owner: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * The owner is resolved on each call, so the store is read only when it is needed, not when
     * this supplier is built.
     */
    override fun invoke(): ViewModelStore {
        val o = ViewModelLazies.ownerOf(owner)
        return o.viewModelStore
    }
}
