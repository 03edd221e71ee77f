package com.sydaren.mobile.impl

import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown

/** The errors the app raises itself, under the name the callers use. */
typealias ErrorCode = LTErrorManuallyThrown
