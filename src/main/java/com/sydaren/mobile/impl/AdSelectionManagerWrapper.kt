package com.sydaren.mobile.impl

import android.adservices.adselection.AdSelectionManager
import android.annotation.SuppressLint
import android.content.Context

/**
 * Delegates [android.adservices.adselection.AdSelectionManager].
 */
@SuppressLint("NewApi", "ClassVerificationFailure")
@AdServicesMarker
@AdServicesRequirement
class AdSelectionManagerWrapper(context: Context) : AdSelectionDelegate(AdSelectionManager.get(context))
