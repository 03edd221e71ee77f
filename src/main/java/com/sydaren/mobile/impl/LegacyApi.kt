package com.sydaren.mobile.impl

import android.annotation.SuppressLint

/**
 * Final subclass of [ApiImpl]
 *
 * The constructor is kept `protected` to prevent external instantiation.
 *
 * @see ApiImpl
 */
@SuppressLint("NewApi", "ClassVerificationFailure")
@ApiLevelMarker
@SafeUnwrapHelper
class LegacyApi protected constructor() : ApiImpl(null)
