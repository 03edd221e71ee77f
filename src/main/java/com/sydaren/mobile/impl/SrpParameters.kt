package com.sydaren.mobile.impl

import lu.sydaren.srp.core.common.SrpGroupParameters

/** The SRP-6a group and hash the app's login uses. */
object SrpParameters {
    @JvmField
    val CLIENT: SrpGroupParameters = SrpGroupParameters.RFC5054_2048_SHA256
}
