package com.sydaren.mobile.impl

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Builds the activation's secure storage over the encrypted key-value store: the hardware-backed
 * store when the device could build one, else the software (V2) store.
 */
object SecureStorageFactory {
    @JvmStatic
    fun create(
        dispatchers: CoroutineDispatcher,
        crudHandlerV2: KeyValueStore,
        crudHandlerHardwareBacked: KeyValueStore?,
    ): SecureStorage = SecureSettingsStore(crudHandlerHardwareBacked ?: crudHandlerV2, dispatchers)
}
