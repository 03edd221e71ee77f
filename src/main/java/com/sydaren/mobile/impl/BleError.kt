/*
 * Models the Bluetooth LE failures the app reports as a sealed hierarchy, so a when over BleError
 * must cover every case. Each subclass passes an ErrorContext and an optional Int code to the
 * base, which gives callers a uniform contextCode and technicalCode to read. Setup problems, such
 * as Bluetooth or location being off or missing permissions, pass null for both and carry an
 * Intent or a permission list instead. toBleException wraps any case in a BLEErrorException for
 * code that throws.
 */
package com.sydaren.mobile.impl

import android.content.Intent
import com.sydaren.ble.service.BLEErrorException

sealed class BleError(val contextCode: ErrorContext?, val technicalCode: Int?) {
    /**
     * Passes this instance itself, so the exception keeps the concrete subclass and its fields.
     */
    fun toBleException(): BLEErrorException {
        return BLEErrorException(this)
    }

    /**
     * Both base codes are null here, so callers must match on the type to reach the Intent.
     */
    data class BluetoothNotEnabled(val intent: Intent) : BleError(null, null) {
        override fun toString(): String = "BluetoothNotEnable(intent=$intent)"
    }

    data class LocationNotEnabled(val intent: Intent) : BleError(null, null) {
        override fun toString(): String = "LocationNotEnable(intent=$intent)"
    }

    data class PermissionDenied(val permissions: List<String>) : BleError(null, null)

    /** Permissions the role needs and the app does not hold yet: to be requested. */
    data class PermissionRequired(val permissions: List<String>) : BleError(null, null)

    /**
     * Differs from PermissionDenied only by type, since both hold the same kind of permission
     * list.
     */
    data class PermissionPermanentlyDenied(val permissions: List<String>) : BleError(null, null)

    data class BondingError(val code: Int) : BleError(ErrorContext.Bonding, code) {
        override fun toString(): String = dch.aa.b(25227) + code + ")"
    }

    /**
     * Only status reaches technicalCode, and newState is kept only in this subclass.
     */
    data class ConnectionStateError(val status: Int, val newState: Int) : BleError(ErrorContext.Connection, status) {
        override fun toString(): String = dch.aa.b(25083) + status + dch.aa.b(25084) + newState + ")"
    }

    data class UnsupportedError(val code: Int) : BleError(ErrorContext.Unsupported, code) {
        override fun toString(): String = dch.aa.b(25087) + code + ")"
    }

    /**
     * A singleton whose equals accepts any Disconnection and whose hashCode is fixed, so equal
     * values always hash alike.
     */
    object Disconnection : BleError(ErrorContext.Disconnection, null) {
        override fun equals(other: Any?): Boolean = this === other || other is Disconnection

        override fun hashCode(): Int = 2088006344

        override fun toString(): String = dch.aa.b(25096)
    }

    data class DiscoveryServiceRequestError(val status: Int) : BleError(ErrorContext.DiscoveryServiceRequest, status) {
        override fun toString(): String = dch.aa.b(25103) + status + ")"
    }

    /**
     * technicalCode here holds the MTU value rather than a status, so its meaning depends on the
     * subclass.
     */
    data class MtuInsufficient(val mtu: Int) : BleError(ErrorContext.MtuInsufficient, mtu) {
        override fun toString(): String = dch.aa.b(25507) + mtu + ")"
    }

    data class MtuRequestError(val status: Int) : BleError(ErrorContext.MtuRequest, status) {
        override fun toString(): String = dch.aa.b(25517) + status + ")"
    }

    data class RssiRequestError(val status: Int) : BleError(ErrorContext.RSSIRequest, status) {
        override fun toString(): String = dch.aa.b(25451) + status + ")"
    }

    data class ReadRequestError (val status: Int) : BleError(ErrorContext.ReadRequest, status) {
        override fun toString(): String = dch.aa.b(25472) + status + ")"
    }

    data class RestartDeviceError(val code: Int) : BleError(ErrorContext.RestartDevice, code) {
        override fun toString(): String = dch.aa.b(25484) + code + ")"
    }

    data class SdkError(val code: Int) : BleError(ErrorContext.Sdk, code) {
        override fun toString(): String = dch.aa.b(25378) + code + ")"
    }

    data class UnknownError(val code: Int) : BleError(ErrorContext.Unknown, code) {
        override fun toString(): String = dch.aa.b(25383) + code + ")"
    }

    data class WriteRequestError(val status: Int) : BleError(ErrorContext.WriteRequest, status) {
        override fun toString(): String = dch.aa.b(25398) + status + ")"
    }
}
