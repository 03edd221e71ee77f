package com.sydaren.mobile.impl

/** The screen a network call is made from (it picks the wording of the error texts). */
typealias CallViewContext = com.sydaren.mobile.api.core.model.UserNetworkActionContext
