package com.sydaren.mobile.api.generated.apis

import util.StringTable

// Reads the base path from the system properties, falling back to a built-in default.
object DefaultBasePath : () -> String {
    override fun invoke(): String {
        // Read on every call, so a property set later is picked up.
        return System.getProperties().getProperty(StringTable.lookup(6588), StringTable.lookup(6589))
    }
}
