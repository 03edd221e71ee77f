package com.sydaren.mobile.impl

import com.sydaren.mobile.api.model.ActivationData

/** The activation data of a device and the key the server gave it. */
data class ReplacementRequest(val activationData: ActivationData, val deviceKey: String)
