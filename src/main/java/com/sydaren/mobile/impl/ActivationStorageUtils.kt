package com.sydaren.mobile.impl

import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDKException
import com.sydaren.mobile.exceptions.SecureStorageException

/** The activation's protected Digipass key in its secure storage. */
object ActivationStorageUtils {
    private const val ENCRYPTED_KEY = "activation.encryptedKey"

    /** An activation exists once its protected key is stored. */
    @JvmStatic
    fun hasActivation(storage: ActivationStorage): Boolean = storage.containsKey(ENCRYPTED_KEY)

    @JvmStatic
    fun saveKey(storage: ActivationStorage, key: ByteArray) {
        storage.putBytes(ENCRYPTED_KEY, key)
        storage.persist()
    }

    @JvmStatic
    fun getEncryptedKey(storage: ActivationStorage): ByteArray = try {
        storage.getBytes(ENCRYPTED_KEY)
    } catch (e: SecureStorageSDKException) {
        throw SecureStorageException(e.errorCode)
    }

    private const val ACTIVATION_DATA = "activation.data"

    /** Keeps the data of the activation step in progress, persisted at once. */
    @JvmStatic
    fun storeData(storage: ActivationStorage, data: ByteArray) {
        storage.putBytes(ACTIVATION_DATA, data)
        storage.persist()
    }

    @JvmStatic
    @Throws(SecureStorageException::class)
    fun readData(storage: ActivationStorage): ByteArray = try {
        storage.getBytes(ACTIVATION_DATA)
    } catch (e: SecureStorageSDKException) {
        throw SecureStorageException(e.errorCode)
    }
}
