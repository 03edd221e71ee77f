/*
 * Supplies the host activity's ViewModelStore on each call; requireActivity throws if the fragment
 * is detached.
 */
package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment

class ActivityViewModelStoreProvider(
   private val fragment: Fragment,
) : () -> Any {
   override fun invoke() = fragment.requireActivity().viewModelStore
}
