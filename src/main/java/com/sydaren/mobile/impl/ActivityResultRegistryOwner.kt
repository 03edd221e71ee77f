package com.sydaren.mobile.impl

/**
 * Provides the registry used for dispatching and receiving activity results.
 */
interface ActivityResultRegistryOwner {
    val activityResultRegistry: ActivityResultRegistry
}
