package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.models.LTAuthenticationRequest
import com.sydaren.mobile.impl.RequestConfig
import l.B

class FLOWActivationApi : ApiClient {

    // Builds the request configuration for posting an authentication request.
    fun requestAuthentication(
        ltAuthenticationRequest: LTAuthenticationRequest?
    ): RequestConfig<LTAuthenticationRequest?> {
        // Nothing is sent here. A null request becomes a null body, and the empty maps are mutable
        // so callers can add query or header entries.
        return RequestConfig(
            method = RequestMethod.POST,
            path = B.a(7711),
            query = mutableMapOf(),
            body = ltAuthenticationRequest,
            headers = mutableMapOf()
        )
    }
}
