package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ResponseType

/** A 2xx response; [data] is the decoded body, null when the body was empty. */
class SuccessResponse<T>(
    val data: T?,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf()
) : ApiResponse<T>(ResponseType.Success)
