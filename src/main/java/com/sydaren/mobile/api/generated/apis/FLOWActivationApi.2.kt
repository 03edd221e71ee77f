package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient

/**
 * Callers may omit basePath; the shared default is then passed to ApiClient.
 */
class FLOWActivationApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {

        // Base path used when none is passed in; computed once on first access.
        val defaultBasePath: String by lazy {
            "https://api.example"
        }
    }
}
