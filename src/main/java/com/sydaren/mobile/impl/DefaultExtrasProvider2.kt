/*
 * Supplies a fragment's default ViewModel creation extras as a zero-argument function object;
 * fragment must be assigned before invoke.
 */
package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

internal class DefaultExtrasProvider2 : Lambda<CreationExtras>, NullaryFunction<CreationExtras> {

    lateinit var fragment: Fragment

    constructor() : super(0)

    override fun invoke(): CreationExtras = fragment.defaultViewModelCreationExtras
}
