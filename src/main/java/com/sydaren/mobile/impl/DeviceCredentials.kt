/*
 * Holds a set of identifiers and session data: user and instance ids, a device name, replacement
 * device ids, backup and restore ids, and a JWT key with its expiry date. Every property has a
 * private setter. Values change only through clearJwt and the with... methods, each of which
 * mutates this same object and returns it so calls can be chained. The JWT key and expiry are
 * written together inside synchronized(this) blocks, while the other setters take no lock.
 */
package com.sydaren.mobile.impl

import android.os.Build
import java.util.Date

class DeviceCredentials(
    internalUserId: String = "GUEST",
    instanceId: String = "",
    deviceName: String = Build.MODEL ?: "Unknown",
    replacementDeviceIds: Array<String> = arrayOf(),
    backupId: String? = null,
    restoreInstanceId: String? = null,
    jwtKey: ByteArray? = null,
    jwtExpirationDate: Date? = null
) {
    var internalUserId: String = internalUserId
        private set

    var instanceId: String = instanceId
        private set

    var deviceName: String = deviceName
        private set

    var jwtKey: ByteArray? = jwtKey
        private set
    var jwtExpirationDate: Date? = jwtExpirationDate
        private set

    var replacementDeviceIds: Array<String> = replacementDeviceIds
        private set

    var backupId: String? = backupId
        private set

    var restoreInstanceId: String? = restoreInstanceId
        private set

    fun clearJwt(): DeviceCredentials {
        synchronized(this) {
            jwtExpirationDate = null
            jwtKey = null
        }

        return this
    }

    /**
     * True only when a key is set and holds at least one byte, so both a null array and an empty
     * array give false.
     */
    val hasJwtKey: Boolean
        get() = jwtKey?.isNotEmpty() == true


    fun withBackupIds(backupId: String, restoreInstanceId: String): DeviceCredentials {
        this.backupId = backupId
        this.restoreInstanceId = restoreInstanceId
        return this
    }

    fun withDeviceName(deviceName: String): DeviceCredentials {
        this.deviceName = deviceName
        return this
    }

    fun withInternalUserId(internalUserId: String): DeviceCredentials {
        this.internalUserId = internalUserId
        return this
    }

    fun withJwt(key: ByteArray, expirationDate: Date): DeviceCredentials {
        synchronized(this) {
            this.jwtKey = key
            this.jwtExpirationDate = expirationDate
        }
        return this
    }

    fun withReplacementDeviceIds(replacedIds: Array<String>): DeviceCredentials {
        this.replacementDeviceIds = replacedIds
        return this
    }

    fun withUserAndInstance(internalUserId: String, instanceId: String): DeviceCredentials {
        this.internalUserId = internalUserId
        this.instanceId = instanceId
        return this
    }
}
