/*
 * Wraps Bluetooth callbacks and a bond intent as values, one case per kind of GATT event, each
 * keeping the raw status code and payload of its callback.
 */
package com.sydaren.ble.service.central

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Intent

internal sealed class GattEvent {
    data class Bond(val intent: Intent) : GattEvent()
    /**
     * Only this case has non-null gatt and characteristic; base64String holds the read value as
     * text and may still be null.
     */
    data class CharacteristicRead(
        val gatt: BluetoothGatt,
        val status: Int,
        val characteristic: BluetoothGattCharacteristic,
        val base64String: String?,
    ) : GattEvent()

    data class CharacteristicWrite(
        val gatt: BluetoothGatt?,
        val status: Int,
        val characteristic: BluetoothGattCharacteristic?,
    ) : GattEvent()

    data class ConnectionStateChange(
        val gatt: BluetoothGatt?,
        val status: Int,
        val newState: Int,

    ) : GattEvent()
    data class ServicesDiscovered(val gatt: BluetoothGatt?, val status: Int) : GattEvent()
    data class MtuChanged(val gatt: BluetoothGatt?, val status: Int, val mtu: Int) : GattEvent()
    data class ReadRemoteRssi(val gatt: BluetoothGatt?, val status: Int, val rssi : Int) : GattEvent()
}
