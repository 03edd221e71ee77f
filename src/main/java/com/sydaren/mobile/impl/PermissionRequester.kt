package com.sydaren.mobile.impl

interface PermissionRequester {
    /** The outcome of a runtime permission request: each permission and whether it was granted. */
    suspend fun requestPermissions(permissions: Map<String, Boolean>)
}
