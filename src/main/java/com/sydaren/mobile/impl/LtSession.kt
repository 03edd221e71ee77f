package com.sydaren.mobile.impl

import java.util.Date

/**
 * The lasting part of the API session: who the device is for the server (internal user id and
 * device instance id), its name, the devices it replaces, the backup it was restored from, and the
 * session key (JWT key) with its expiry.
 */
class LtSession {
    var internalUserId: String = ""
    var instanceId: String = ""
    var deviceName: String = ""
        private set
    var replacedIds: Array<String> = emptyArray()
        private set
    private var jwtKey: ByteArray? = null
    private var jwtExpiry: Date? = null
    private var backup: String? = null
    private var backupInstance: String? = null

    fun setUserIds(internalUserId: String, instanceId: String) {
        this.internalUserId = internalUserId
        this.instanceId = instanceId
    }

    @JvmName("changeDeviceName")
    fun setDeviceName(deviceName: String) {
        this.deviceName = deviceName
    }

    @JvmName("changeReplacedIds")
    fun setReplacedIds(replacedIds: Array<String>) {
        this.replacedIds = replacedIds
    }

    fun setApiJwtKey(key: ByteArray, expiry: Date) {
        jwtKey = key
        jwtExpiry = expiry
    }

    fun sessionKey(): ByteArray? = jwtKey

    fun expiryDate(): Date? = jwtExpiry

    fun setBackupRestoration(backupId: String, restoredInstanceId: String) {
        backup = backupId
        backupInstance = restoredInstanceId
    }

    fun backupId(): String? = backup

    fun backupRestoredInstanceId(): String? = backupInstance

    /** The values the activation stores, as one record. */
    fun deviceCredentials(): DeviceCredentials =
        DeviceCredentials(internalUserId, instanceId, deviceName, replacedIds, backup, backupInstance, jwtKey, jwtExpiry)

    /** Drops the session key; the device identity stays. */
    fun clear() {
        jwtKey = null
        jwtExpiry = null
    }
}
