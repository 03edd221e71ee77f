/*
 * Wraps an API result in an exception so it can be thrown; two instances are equal, and hash
 * alike, exactly when their wrapped responses are equal.
 */
package com.sydaren.mobile.error.exceptions

import com.sydaren.mobile.impl.ApiResult
import l.B

class LtApiResponseException(
    val response: ApiResult<*, *>
) : Exception() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LtApiResponseException) return false

        if (response != other.response) return false

        return true
    }

    override fun hashCode(): Int {
        return response.hashCode()
    }

    override fun toString(): String {
        return B.a(21710) + response + ")"
    }
}
