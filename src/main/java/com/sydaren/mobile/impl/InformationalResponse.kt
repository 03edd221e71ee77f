package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ResponseType

/** A 1xx response. */
class InformationalResponse<T>(
    val statusText: String,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf()
) : ApiResponse<T>(ResponseType.Informational)
