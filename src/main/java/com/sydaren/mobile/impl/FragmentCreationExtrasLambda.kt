package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment

/**
 * Supplies view-model creation extras from [extrasProducer], falling back to the
 * default extras of the fragment's activity.
 */
internal class FragmentCreationExtrasLambda: NullaryFunction<CreationExtras> {

    lateinit var fragment: Fragment

    var extrasProducer: NullaryFunction<CreationExtras>? = null

    override fun invoke(): CreationExtras {
        // A non-null extrasProducer always wins; otherwise requireActivity is used, which throws
        // if the fragment is not attached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
