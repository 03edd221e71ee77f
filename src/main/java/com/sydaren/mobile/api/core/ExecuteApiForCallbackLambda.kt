/*
 * Runs a suspending API call and hands its result to a callback, for callers that expect callbacks
 * instead of suspension.
 */
package com.sydaren.mobile.api.core

import com.sydaren.mobile.impl.ApiCallback
import com.sydaren.mobile.impl.ApiResult

internal class ExecuteApiForCallbackLambda(
    private val block: suspend () -> ApiResult<Any, Any>,
    private val callback: ApiCallback<ApiResult<Any, Any>>
) {

    suspend fun invokeSuspend() {
        val result = block()
        callback.onResult(result)
    }
}
