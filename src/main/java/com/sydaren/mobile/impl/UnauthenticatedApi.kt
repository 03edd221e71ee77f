package com.sydaren.mobile.impl

/** The login and activation calls, under the name the view models import. */
typealias UnauthenticatedApi = com.sydaren.mobile.api.core.UnauthenticatedApi
