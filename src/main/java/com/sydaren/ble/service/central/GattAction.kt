/*
 * Pairs each GATT operation request with its BleAction and target device, with one subclass per
 * operation. Connect and Disconnect hold no BluetoothGatt, while each other case carries one.
 * resolveGatt reads that connection back without the caller needing to cast to a subclass.
 */
package com.sydaren.ble.service.central

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import com.sydaren.mobile.impl.BleAction

internal sealed class GattAction(val action: BleAction, val device : BluetoothDevice) {

    /**
     * The when is exhaustive over the sealed subclasses, so a new subclass fails to compile until
     * it is listed here; null means the action has no connection object.
     */
    fun resolveGatt() : BluetoothGatt? {
        return when (this) {
            is Connect -> null
            is Disconnect -> null
            is DiscoverServices -> this.gatt
            is Refresh -> this.gatt
            is ReadCharacteristic -> this.gatt
            is Close -> this.gatt
            is RequestMtu -> this.gatt
            is WriteCharacteristic -> this.gatt
        }
    }

    class Connect(action: BleAction, device : BluetoothDevice) : GattAction(action, device)
    class Disconnect(action: BleAction, device : BluetoothDevice) : GattAction(action, device)
    class DiscoverServices(action: BleAction, device : BluetoothDevice, val gatt : BluetoothGatt) : GattAction(action, device)
    class Refresh(action: BleAction, device : BluetoothDevice, val gatt : BluetoothGatt) : GattAction(action, device)
    /**
     * The characteristic is nullable here, unlike in WriteCharacteristic, so code that handles a
     * read must allow for it being absent.
     */
    class ReadCharacteristic(action: BleAction, device : BluetoothDevice, val gatt : BluetoothGatt, val characteristic : BluetoothGattCharacteristic?) : GattAction(action, device)
    class Close(action: BleAction, device : BluetoothDevice, val gatt : BluetoothGatt) : GattAction(action, device)
    class RequestMtu(action: BleAction, device : BluetoothDevice, val gatt : BluetoothGatt, val mtu : Int) : GattAction(action, device)
    class WriteCharacteristic(action: BleAction, device : BluetoothDevice, val gatt : BluetoothGatt, val characteristic : BluetoothGattCharacteristic, val isLegacy : Boolean) : GattAction(action, device)
}
