package com.sydaren.mobile.ui.onlineActivation.fragments.videoidiqp

import com.sydaren.mobile.impl.Function0
import com.sydaren.mobile.impl.Lambda
import com.sydaren.mobile.impl.ViewModelStoreOwner

class OwnerSupplier(private val supplier:Function0<*>): Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    /**
     * The cast throws ClassCastException if the supplier returns something that is not a
     * ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStoreOwner = supplier.invoke() as ViewModelStoreOwner
}
