package com.sydaren.mobile.impl

import android.bluetooth.BluetoothDevice
import com.sydaren.ble.service.central.ActionResult
import com.sydaren.ble.service.central.CentralResult
import com.sydaren.ble.service.central.ScanEvent
import kotlinx.coroutines.flow.Flow

/**
 * The BLE central role. State is not returned by calls: it is observed through the three Flows
 * (readiness on [bleState], the scan on [deviceState], the outcome of an action on [scanResults]).
 */
interface BleDeviceConnection : PermissionRequester {
    companion object
    
    fun disconnect(device: BluetoothDevice?)

    suspend fun awaitReady()

    val scanResults: Flow<ActionResult>
    val deviceState: Flow<ScanEvent>
    val bleState: Flow<CentralResult>

    suspend fun scan(bleScanObj: BleScanRequest)
    fun performAction(bleActionObj: BleAction, device: BluetoothDevice)
}
