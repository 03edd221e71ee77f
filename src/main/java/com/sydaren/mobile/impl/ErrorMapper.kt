package com.sydaren.mobile.impl

/** An error answer of the API reduced to what the clients read: its status and its body. */
data class JsonMappableError(val statusCode: Int, val body: String)

object ErrorMapper {
    @JvmStatic
    fun fromClientError(response: ClientErrorResponse<*>) = JsonMappableError(response.statusCode, response.body?.toString().orEmpty())

    @JvmStatic
    fun fromServerError(response: ServerErrorResponse<*>) = JsonMappableError(response.statusCode, response.body?.toString().orEmpty())
}
