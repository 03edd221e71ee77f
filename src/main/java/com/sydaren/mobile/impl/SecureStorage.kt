package com.sydaren.mobile.impl

import com.sydaren.mobile.shared.model.AssociationDelayedPersistedData
import com.sydaren.mobile.shared.model.ThirdFactorPersistentData
import com.sydaren.mobile.vasco.storage.apiJWTKey
import com.sydaren.mobile.vasco.storage.apiJWTKeyExpirationDate
import com.sydaren.mobile.vasco.storage.backupId
import com.sydaren.mobile.vasco.storage.backupRestoredInstanceId
import com.sydaren.mobile.vasco.storage.deviceInstanceID
import com.sydaren.mobile.vasco.storage.isUserPinCodeDefined
import com.sydaren.mobile.vasco.storage.replacementDeviceIds
import com.sydaren.mobile.vasco.storage.userDeviceName
import com.sydaren.mobile.vasco.storage.userInternalId
import com.sydaren.mobile.vasco.storage.userPinCode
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
    /** The fingerprint that the vectors are bound to. */
    var deviceFingerprint: String?
    /** Whether an activation waits for a step; the login flow clears it when it stores a session. */
    var activationPending: Boolean

    /**
     * The same store seen as the key-value storage that the session restore, the API client and
     * the instance id read (JWT key, instance id, user id, device name, backup ids).
     */
    val keyValues: com.sydaren.mobile.vasco.storage.SecureStorage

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
    fun savePin(pin: ByteArray) { keyValues.userPinCode = pin }
    fun getPinCode(): ByteArray? = keyValues.takeIf { it.isUserPinCodeDefined }?.userPinCode
    fun setFingerprint(fingerprint: String) { deviceFingerprint = fingerprint }
    fun loadThirdFactorData(): ThirdFactorPersistentData? = partialActivationInfo
    fun saveThirdFactorData(data: ThirdFactorPersistentData?) { partialActivationInfo = data }
    fun putAssociationDelayedData(data: AssociationDelayedPersistedData?) { associationDelayedData = data }
    suspend fun persistAfterBlock(block: SecureStorage.() -> Unit) = runInStorage(block)
    suspend fun edit(block: (SecureStorage) -> Unit) = runInStorage(block)
    suspend fun transaction(block: SecureStorage.() -> Unit) = runInStorage(block)
    suspend fun clear() { clearStorage() }
    fun putActivationState(state: String?) = setActivationState(state)
    fun putThirdFactorData(data: ThirdFactorPersistentData?) = saveThirdFactorData(data)
    fun putActivationPending(pending: Boolean) { activationPending = pending }

    // The session values, written where their readers read them.
    fun putJwtKey(key: ByteArray?) { keyValues.apiJWTKey = key }
    fun putJwtExpirationDate(date: Date?) { keyValues.apiJWTKeyExpirationDate = date }
    fun putDeviceName(name: String) { deviceName = name; keyValues.userDeviceName = name }
    fun putInstanceId(id: String) { keyValues.deviceInstanceID = id }
    fun putInternalUserId(id: String) { keyValues.userInternalId = id }
    fun putBackupId(id: String?) { keyValues.backupId = id }
    fun putRestoreInstanceId(id: String?) { keyValues.backupRestoredInstanceId = id }
    fun putReplacementDeviceIds(ids: Array<String>) { keyValues.replacementDeviceIds = ids }
}
