package com.sydaren.mobile.impl

/** The API clients' serializer, under the name the classes in this package use. */
typealias Serializer = com.sydaren.mobile.api.generated.infrastructure.Serializer
