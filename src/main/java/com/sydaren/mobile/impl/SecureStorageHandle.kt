package com.sydaren.mobile.impl

import android.content.Context
import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDKException

/**
 * One opened secure storage: values are kept in memory, encrypted, and written to the storage file
 * by [writeKeyFile]. Errors are [SecureStorageSDKException]s: -4311 for a missing key, -4315 for a
 * value of the other type.
 */
interface SecureStorageHandle {
    /** Encrypts every value under a key derived from [password] ([memory] iterations) and writes the file. */
    fun writeKeyFile(password: String?, memory: Int, context: Context)

    fun contains(key: String): Boolean

    fun getAll(): Map<String, Any>

    fun getBytes2(key: String): ByteArray

    fun getString(key: String): String

    fun putBytes(key: String, value: ByteArray)

    fun clear()

    fun remove(key: String)
}
