/*
 * Requests the LTSP configuration for the given dynamic endpoint version and, by response
 * category, returns the success payload or throws.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse

internal class ConfigFetchLambda(private val service: ApiService, private val dynamicEndpointVersion: String) {

    suspend operator fun invoke(): LTSPConfigurationResponse {
        val result = service.getLtspConfiguration(dynamicEndpointVersion)
        return when (result.category()) {
            // Success data is cast to the configuration model; a mismatched type throws
            // ClassCastException.
            ResponseCategory.Success -> (result as SuccessResult<*>).data() as LTSPConfigurationResponse
            // Informational and redirection results are not handled and throw
            // UnsupportedOperationException.
            ResponseCategory.Informational -> throw UnsupportedOperationException(dch.aa.b(19537))
            ResponseCategory.Redirection -> throw UnsupportedOperationException(dch.aa.b(19536))
            // Error exceptions carry the status code and raw result; a null message falls back to
            // a fixed text, and server errors also add the detail.
            ResponseCategory.ClientError -> { val r = result as ClientErrorResponse<LTSPConfigurationResponse>; throw ClientException(dch.aa.b(19535) + r.statusCode() + " " + (r.message() ?: dch.aa.b(19531)), r.statusCode(), result) }
            ResponseCategory.ServerError -> { val r = result as ServerErrorResponse<LTSPConfigurationResponse>; throw ServerException(dch.aa.b(19533) + r.statusCode() + " " + (r.message() ?: dch.aa.b(19531)) + " " + r.detail(), r.statusCode(), result) }
        }
    }
}
