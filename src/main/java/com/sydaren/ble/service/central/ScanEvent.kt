/*
 * Events from a BLE scan: start and stop signals, errors, failed criteria checks, and a found
 * device that can be connected, the last three tied to a possibly null BleScanRequest.
 */
package com.sydaren.ble.service.central

import android.bluetooth.BluetoothDevice
import com.sydaren.mobile.impl.BleError
import com.sydaren.mobile.impl.BleScanRequest

sealed class ScanEvent {
    data object Started : ScanEvent()
    data object Stopped : ScanEvent()
    data class Error(val scanRequest: BleScanRequest?, val error: BleError) : ScanEvent()
    data class CriteriaNotValid(val scanRequest: BleScanRequest?, val criteriaList : List<*>) : ScanEvent()
    data class CanConnect(val scanRequest: BleScanRequest?, val device: BluetoothDevice): ScanEvent()
}
