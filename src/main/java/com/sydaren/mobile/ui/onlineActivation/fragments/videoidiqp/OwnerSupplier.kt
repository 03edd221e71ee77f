/*
 * Calls the wrapped function and casts its result to ViewModelStoreOwner; a result of another type
 * throws ClassCastException.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.videoidiqp

import kotlin.jvm.internal.Lambda
import androidx.lifecycle.ViewModelStoreOwner

class OwnerSupplier(private val supplier:Function0<*>): Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = supplier.invoke() as ViewModelStoreOwner
}
