/*
 * Handles storage outcomes by zeroing the held key buffer and reporting to the result callback;
 * the three lateinit fields must be set before any event arrives, or reading them throws.
 */
package com.sydaren.mobile.impl

import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDKException

class SecureStorageCallback : SecureStorageListener {
    lateinit var callback: ResultCallback
    lateinit var keyProvider: KeyProvider
    lateinit var storage: SecureFileStorage
    var keyBuffer: ByteArray? = null
    override fun onStorageError(e: SecureStorageSDKException) {
        // no more need for this memory
        keyBuffer?.fill(0)
        callback.onError(e)
    }

    override fun onKeySigned(signedStorageEncryptionKey: ByteArray) {
        // Persisting must come first, since the signed key array is zeroed right after and would
        // otherwise reach storage as zeros.
        storage.persistStore(signedStorageEncryptionKey, keyProvider.context, true, keyProvider.isReady)


        // no more need for this memory
        keyBuffer?.fill(0)
        signedStorageEncryptionKey.fill(0)

        callback.onSuccess()

    }

}
