/*
 * Returns the fragment's arguments Bundle on each call, and throws IllegalStateException naming
 * the fragment when it has none.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.videoidiqp

import android.os.Bundle

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

import jcpg.ad

class ArgumentsSupplier(private val fragment:Fragment): Lambda<Bundle>(0), Function0<Bundle> {
    override fun invoke() =
        fragment.arguments ?: throw IllegalStateException(ad.a(18458) + fragment + ad.a(18459))

}
