/*
 * Fetches the authentication response for the stored random key and, by response category, either
 * returns the success payload or throws.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTAuthenticationResponse

internal class AuthenticationFetchLambda(private val service: ApiService, private val randomKey: String) {

    suspend operator fun invoke(): LTAuthenticationResponse {
        val result = service.getAuthentication(randomKey)
        return when (result.category()) {
            // Only success is unwrapped; a payload of any other type throws ClassCastException
            // here.
            ResponseCategory.Success -> (result as SuccessResult<*>).data() as LTAuthenticationResponse
            ResponseCategory.Informational -> throw UnsupportedOperationException(dch.aa.b(19182))
            ResponseCategory.Redirection -> throw UnsupportedOperationException(dch.aa.b(19181))
            // Error exceptions keep the status code and raw result; a null message gets a fixed
            // fallback, and server errors add the detail too.
            ResponseCategory.ClientError -> { val r = result as ClientErrorResponse<LTAuthenticationResponse>; throw ClientException(dch.aa.b(19180) + r.statusCode() + " " + (r.message() ?: dch.aa.b(19176)), r.statusCode(), result) }
            ResponseCategory.ServerError -> { val r = result as ServerErrorResponse<LTAuthenticationResponse>; throw ServerException(dch.aa.b(19178) + r.statusCode() + " " + (r.message() ?: dch.aa.b(19176)) + " " + r.detail(), r.statusCode(), result) }
        }
    }
}
