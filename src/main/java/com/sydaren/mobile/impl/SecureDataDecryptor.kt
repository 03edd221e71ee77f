/*
 * Decrypts a stored entry into StoreMaps and reports the outcome through
 * initializationResultCallback. Its first member receives onFailure or onSuccess, and its second
 * is the store the maps are assigned to. Any decryption error fails at once, except error -4305 on
 * the recoverable storage. There the storage is set up again with a freshly generated key, and the
 * payload is decrypted and parsed in two separate steps. The callback must be assigned before
 * decrypt is called.
 */
package com.sydaren.mobile.impl

import android.content.Context
import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDKException

class SecureDataDecryptor(
    private val storageName: String,
    private val context: Context,
) : DataDecryptor {

    lateinit var initializationResultCallback: SignedPair

    override fun decrypt(
        cipheredData: String,
        keyVersion: Int,
        dataEncryptionKey: ByteArray,
        clearIfError: Boolean,
        storageEncryptionKey: ByteArray,
        fileName: String,
        storeId: String?
    ) {
        var storeMaps: StoreMaps? = null
        // Takes setUpStorage's result. When true, the call reports failure -4325 even though the
        // data was decrypted.
        var setupWillBeEnforced = false

        try {

            storeMaps = EntryCrypto.decryptEntry(
                cipheredData, storageEncryptionKey, dataEncryptionKey
            )

        } catch (e: SecureStorageSDKException) {
            if (e.errorCode == -4_305 && storageName == StorageNames.recoverableStorage) {
                // For this storage and error code, the storage is set up again and the data decrypted anew
                setupWillBeEnforced = NativeKeyStore.setUpStorage(
                    storeId,
                    keyVersion,
                    NativeKeyStore.generateKey(),
                    false,
                    storageEncryptionKey,
                    EntryCrypto.hashFileName(fileName),
                    context.packageName
                )

                val decryptDataObj = EntryCrypto.decryptPayload(
                    cipheredData, storageEncryptionKey
                )

                if (decryptDataObj.returnCode != 0) {
                    // This runs inside the catch block, so anything thrown here is not handled by
                    // the same try and leaves decrypt without reaching the callback.
                    SecureStorageSDKException.throwException(decryptDataObj.returnCode)
                }

                storeMaps = EntryCrypto.parseEntries(
                    decryptDataObj.outputData, dataEncryptionKey
                )
            } else {
                initializationResultCallback.first.onFailure(e)
                return
            }
        }

        // Either flag reports failure -4325 and drops the decrypted maps, even after a successful
        // decryption.
        if (clearIfError || setupWillBeEnforced) {
            initializationResultCallback.first.onFailure(
                SecureStorageSDKException(-4_325)
            )
        } else {
            // Attaches the decrypted maps to the store before success is reported with that same
            // store.
            storeMaps?.also { storeMaps: StoreMaps ->
                SecureFileStorage.assignStore(
                    initializationResultCallback.second,
                    storeMaps
                )
            }
            initializationResultCallback.first.onSuccess(initializationResultCallback.second)
        }
    }
}
