package com.sydaren.mobile.impl

interface PermissionRequester {
    /**
     * Map<*, *> leaves the key and value types unchecked by the compiler.
     */
    suspend fun requestPermissions(permissions: Map<*, *>)
}
