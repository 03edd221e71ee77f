/*
 * Supplies the host activity's ViewModelStore, scoping ViewModels to the activity rather than the
 * fragment.
 */
package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
