package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ResponseType

/** A 5xx response; [body] is the raw body text. */
class ServerErrorResponse<T>(
    val message: String? = null,
    val body: Any? = null,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf()
) : ApiResponse<T>(ResponseType.ServerError)
