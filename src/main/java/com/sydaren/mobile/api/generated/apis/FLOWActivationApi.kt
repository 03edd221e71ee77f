package com.sydaren.mobile.api.generated.apis

import strings.StringTable

class FLOWActivationApi() {

    companion object {
        val defaultBasePath: String by lazy {
            // A system property, when set, overrides the default base path.
            System.getProperties().getProperty(StringTable.lookup(18575), StringTable.lookup(18576))
        }
    }
}
