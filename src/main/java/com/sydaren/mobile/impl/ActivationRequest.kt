package com.sydaren.mobile.impl

import com.sydaren.mobile.api.model.ActivationData

/** The activation data of a step and the value it sends with them (session, phone number, slot), with the device's push [token] where the step registers it. */
class ActivationRequest(val activationData: ActivationData, val value: String, val token: String? = null)
