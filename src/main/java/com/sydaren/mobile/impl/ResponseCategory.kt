package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ResponseType as GeneratedResponseType

/** The app's names for the generated clients' status classes. */
typealias ResponseType = GeneratedResponseType
typealias ResponseCategory = GeneratedResponseType
typealias HttpStatusFamily = GeneratedResponseType
