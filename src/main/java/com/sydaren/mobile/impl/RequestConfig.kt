package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.RequestMethod

/**
 * What a generated client sends: method, path below the base URL, headers, query values and body.
 */
data class RequestConfig<T>(
    val method: RequestMethod,
    val path: String,
    val headers: MutableMap<String, String> = mutableMapOf(),
    val query: MutableMap<String, List<String>> = mutableMapOf(),
    val body: T? = null,
    val requiresAuthentication: Boolean = false
)

typealias RequestSpec<T> = RequestConfig<T>
