package com.sydaren.mobile.impl

import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown

/** The app's own error codes, under the name the identity classes use. */
typealias ErrorCode2 = LTErrorManuallyThrown
