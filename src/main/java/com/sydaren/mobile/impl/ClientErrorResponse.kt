package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ResponseType

/** A 4xx response (and a redirect, which the clients do not follow); [body] is the raw body text. */
class ClientErrorResponse<T>(
    val message: String? = null,
    val body: Any? = null,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf()
) : ApiResponse<T>(ResponseType.ClientError)

typealias ClientError<T> = ClientErrorResponse<T>
