/*
 * Returns the ViewModelStore of the owner that resolveStoreOwner gets from storeOwner; set
 * storeOwner first.
 */
package com.sydaren.mobile.impl

import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreLambda : Function0<ViewModelStore> {
  lateinit var storeOwner: Lazy2<ViewModelStoreOwner>

  override fun invoke(): ViewModelStore = resolveStoreOwner(storeOwner).viewModelStore
}
