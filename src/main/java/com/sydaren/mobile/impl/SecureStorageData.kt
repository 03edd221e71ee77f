package com.sydaren.mobile.impl

import java.util.concurrent.ConcurrentHashMap

/**
 * Simple internal data class containing persisted data.
 *
 * @param stringsMap the persisted data map containing Strings.
 * @param bytesMap the persisted data map containing bytes.
 */
internal data class SecureStorageData(
        val stringsMap: ConcurrentHashMap<Any, Any> = ConcurrentHashMap(),
        val bytesMap: ConcurrentHashMap<Any, Any> = ConcurrentHashMap()
)
