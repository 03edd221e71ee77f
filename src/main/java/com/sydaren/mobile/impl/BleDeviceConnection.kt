package com.sydaren.mobile.impl

import android.bluetooth.BluetoothDevice

/**
 * State is not returned by calls. It is observed through the three Flows, and scan results arrive
 * as whole sets.
 */
internal interface BleDeviceConnection : PermissionRequester {
    companion object
    
    fun connect(device: BluetoothDevice)

    suspend fun awaitReady()

    fun getScanResults(): Flow<Set<BleObject>>
    fun getDeviceState(): Flow<ConnectionState>
    fun getBleState(): Flow<BleScannerState>

    suspend fun scan(bleScanObj: BleScanRequest)
    fun performAction(bleActionObj: BleAction, device: BluetoothDevice)
}
