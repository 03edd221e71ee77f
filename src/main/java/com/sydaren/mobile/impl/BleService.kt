package com.sydaren.mobile.impl

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import java.util.UUID
import kotlinx.coroutines.flow.Flow

/** Whether the central reads or writes a characteristic that the peripheral serves. */
typealias CharacteristicPermission = GattOperation

/** SECURE characteristics are served over an encrypted (bonded) link only. */
enum class SecurityLevel { OPEN, SECURE }

/** A characteristic the peripheral serves; a READ one answers with [value] (Base64 text). */
class BleCharacteristic(
    private val uuid: UUID,
    private val operation: CharacteristicPermission,
    private val security: SecurityLevel = SecurityLevel.SECURE,
    private val value: String? = null,
) {
    fun uuid(): UUID = uuid
    fun permission(): CharacteristicPermission = operation
    fun value(): String? = value

    fun gattCharacteristic(): BluetoothGattCharacteristic {
        val secure = security == SecurityLevel.SECURE
        return when (operation) {
            GattOperation.READ -> BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_READ,
                if (secure) BluetoothGattCharacteristic.PERMISSION_READ_ENCRYPTED else BluetoothGattCharacteristic.PERMISSION_READ)
            GattOperation.WRITE -> BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_WRITE,
                if (secure) BluetoothGattCharacteristic.PERMISSION_WRITE_ENCRYPTED else BluetoothGattCharacteristic.PERMISSION_WRITE)
        }
    }
}

/** A primary GATT service that the peripheral adds to its server and advertises. */
class BleService(private val uuid: UUID, private val characteristics: List<BleCharacteristic>) {
    fun uuid(): UUID = uuid
    fun characteristics(): List<BleCharacteristic> = characteristics

    fun gattService(): BluetoothGattService =
        BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            this@BleService.characteristics.forEach { addCharacteristic(it.gattCharacteristic()) }
        }
}

/** What the peripheral reports while it advertises and serves its services. */
sealed class PeripheralStatus {
    object AdvertiseStarted : PeripheralStatus()
    object Connected : PeripheralStatus()
    object Disconnected : PeripheralStatus()
    data class MtuChanged(val mtu: Int) : PeripheralStatus()
    object ReadResponded : PeripheralStatus()

    /** The central wrote [value] (Base64 text) into the characteristic [uuid]. */
    data class WriteReceived(val uuid: UUID, val value: String) : PeripheralStatus()
    data class Error(val error: BleError) : PeripheralStatus()

    /**
     * The central read a characteristic that has no value: a SECURE one is served only once the
     * central paired over an encrypted link, so the link meets the check.
     */
    object Ble42Passed : PeripheralStatus()
}

/** The BLE peripheral role: serves [BleService]s to a nearby central and reports on [status]. */
interface BleServiceDiscovery : PermissionRequester {
    val status: Flow<PeripheralStatus>

    /** Takes the services to serve, then checks permissions, adapter and location before advertising. */
    suspend fun discoverServices(services: List<BleService>)

    /** Stops advertising and closes the server. */
    fun reset()
}
