package com.sydaren.mobile.impl

import com.sydaren.mobile.shared.model.AssociationDelayedPersistedData
import com.sydaren.mobile.shared.model.ThirdFactorPersistentData
import java.util.Date

/**
 * The activation's values kept in the encrypted store: the Digipass static vector
 * ([serialVersion]) and dynamic vector ([deviceVersion]), the activation and device identity,
 * the key pair, and the state of a partial or delayed activation.
 */
interface SecureStorage {
    var version: Int
    var deviceId: String?
    var serialVersion: ByteArray
    var deviceVersion: ByteArray
    var activationKey: String?
    var activationName: String
    var activationId: String
    var userId: String?
    var thirdFactorKey: String?
    var deviceName: String
    var privateKeyData: ByteArray?
    var publicKeyData: ByteArray?
    var partialActivationInfo: ThirdFactorPersistentData?
    var associationDelayedData: AssociationDelayedPersistedData?
    var isFlagOne: Boolean
    var isFlagTwo: Boolean
    var isFlagThree: Boolean
    var lastDate: Date?
    var creationDate: Date?
    var importedKeys: Array<String>
    /** The PIN of the last signature made with the vectors, and the fingerprint they are bound to. */
    var userPin: ByteArray?
    var deviceFingerprint: String?

    /** Writes pending changes out; the outcome tells whether that worked. */
    fun getStorageInfo(): KeyValueStore.Outcome

    fun getAll(): Map<String, Any>

    /** Copies every entry of [storage] over this one. */
    fun importFrom(storage: SecureStorage)

    /** Runs [block] on the storage's dispatcher, then writes the changes out. */
    suspend fun runInStorage(block: (storage: SecureStorage) -> Unit)

    /** Empties the storage. */
    suspend fun clearStorage(): KeyValueStore.Outcome

    // Other names callers use for the same values.
    fun getActivationState(): String? = activationKey
    fun activationState(): String? = activationKey
    fun currentFlowState(): String? = activationKey
    fun setActivationState(state: String?) { activationKey = state }
    fun setFlowState(state: String?) { activationKey = state }
    fun getStaticVector(): ByteArray = serialVersion
    fun setStaticVector(vector: ByteArray) { serialVersion = vector }
    fun getDynamicVector(): ByteArray = deviceVersion
    fun setDynamicVector(vector: ByteArray) { deviceVersion = vector }
    fun savePin(pin: ByteArray) { userPin = pin }
    fun getPinCode(): ByteArray? = userPin
    fun setFingerprint(fingerprint: String) { deviceFingerprint = fingerprint }
    fun loadThirdFactorData(): ThirdFactorPersistentData? = partialActivationInfo
    fun saveThirdFactorData(data: ThirdFactorPersistentData?) { partialActivationInfo = data }
    fun putAssociationDelayedData(data: AssociationDelayedPersistedData?) { associationDelayedData = data }
    suspend fun persistAfterBlock(block: SecureStorage.() -> Unit) = runInStorage(block)
    suspend fun edit(block: (SecureStorage) -> Unit) = runInStorage(block)
    suspend fun transaction(block: SecureStorage.() -> Unit) = runInStorage(block)
}
