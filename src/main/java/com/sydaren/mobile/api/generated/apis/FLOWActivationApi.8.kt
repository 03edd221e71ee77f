package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.models.LTActivationCodeRequest
import com.sydaren.mobile.impl.RequestConfig
import strings.StringTable

class FLOWActivationApi(basePath: kotlin.String = ApiClient.BASE_URL) : ApiClient(basePath) {

    @Suppress("UNCHECKED_CAST")
    // Builds the POST request for an activation code; captcha values travel as headers.
    fun requestActivationCode(userId: kotlin.String, xCaptchaID: kotlin.String?, xCaptchaCode: kotlin.String?, ltActivationCodeRequest: LTActivationCodeRequest?) : RequestConfig<LTActivationCodeRequest?> {
        val headers = mutableMapOf<kotlin.String, kotlin.String>()
        // Nothing ever adds to this map; the request always goes out with no query parameters.
        val query = mutableMapOf<kotlin.String, kotlin.String>()
        // A null captcha ID or code leaves that header out rather than sending it empty, so either
        // one may be sent alone.
        if (xCaptchaID != null) { headers[StringTable.lookup(7713)] = xCaptchaID }
        if (xCaptchaCode != null) { headers[StringTable.lookup(7714)] = xCaptchaCode }

        // userId replaces the path placeholder as given, with case-sensitive matching. The request
        // body may be null.
        return RequestConfig(
            RequestMethod.POST,
            StringTable.lookup(7715).replace(StringTable.lookup(7716), "$userId", false),
            headers,
            query,
            ltActivationCodeRequest
        )
    }
}
