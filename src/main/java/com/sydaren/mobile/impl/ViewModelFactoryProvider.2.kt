package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider protected constructor() : () -> ViewModelProvider.Factory {

    /**
     * This must be set before invoke runs, or the lateinit access throws.
     */
    lateinit var fragment: Fragment

    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
