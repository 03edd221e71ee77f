/*
 * Every GATT callback lands in one unlimited channel, and each step of an action suspends until
 * the callback type it needs arrives. So connecting, service discovery, the read or write and the
 * optional RSSI read run one after another on the single link held in gatt. Scan events, action
 * results and the central's state go out on three separate shared flows without replay, so only
 * collectors already subscribed receive them. Starting a scan or calling disconnect stops any
 * running scan first, and starting an action cancels the previous one.
 */
package com.sydaren.mobile.impl

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.ContextWrapper
import android.os.Build
import android.os.ParcelUuid
import android.util.Base64
import com.sydaren.ble.service.BLEErrorException
import com.sydaren.ble.service.central.ActionResult
import com.sydaren.ble.service.central.CentralResult
import com.sydaren.ble.service.central.GattEvent
import com.sydaren.ble.service.central.ScanEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The BLE central over BluetoothLeScanner and BluetoothGatt: [awaitReady] checks permissions and
 * the adapter and reports Idle on [bleState]; [scan] looks for a peripheral serving one of the
 * request's services; [performAction] connects to it, reads or writes one characteristic and
 * closes the link again, reporting on [scanResults].
 */
@SuppressLint("MissingPermission")
internal class BleCentralService(
    permissionCheckStaticWrapper: PermissionCheckStaticWrapper,
    internalScope: CoroutineScope,
    private val context: ContextWrapper,
    private val bluetoothManager: BluetoothManager,
) : BluetoothPermissionManager(context, permissionCheckStaticWrapper, bluetoothManager, internalScope),
    BleDeviceConnection {

    private val stateFlow = MutableSharedFlow<CentralResult>()
    private val scanFlow = MutableSharedFlow<ScanEvent>()
    private val actionFlow = MutableSharedFlow<ActionResult>()

    override val bleState: Flow<CentralResult> get() = stateFlow.asSharedFlow()
    override val deviceState: Flow<ScanEvent> get() = scanFlow.asSharedFlow()
    override val scanResults: Flow<ActionResult> get() = actionFlow.asSharedFlow()

    /**
     * The running scan's callback, or null. Both callers and onScanFailed write it, and onScanned
     * compares by identity so results of a stopped scan are dropped.
     */
    @Volatile private var scanCallback: ScanCallback? = null
    /**
     * The link being opened or used, kept so disconnect can close it even while a connection
     * attempt is still waiting.
     */
    @Volatile private var gatt: BluetoothGatt? = null
    private var actionJob: Job? = null

    /** The callbacks of the open link, in order; read by the action that runs. */
    private val gattEvents = Channel<GattEvent>(Channel.UNLIMITED)

    /**
     * Each callback only forwards an event; trySend on an unlimited channel does not suspend, so
     * callbacks return at once.
     */
    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            gattEvents.trySend(GattEvent.ConnectionStateChange(gatt, status, newState))
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            gattEvents.trySend(GattEvent.ServicesDiscovered(gatt, status))
        }

        @Deprecated("Called below Android 13")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            // Older systems call this overload. Forwarding the characteristic's cached value, or
            // an empty array when it is null, makes both paths send the same event.
            @Suppress("DEPRECATION")
            onCharacteristicRead(gatt, characteristic, characteristic.value ?: ByteArray(0), status)
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
            gattEvents.trySend(
                GattEvent.CharacteristicRead(gatt, status, characteristic, Base64.encodeToString(value, Base64.NO_WRAP))
            )
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            gattEvents.trySend(GattEvent.CharacteristicWrite(gatt, status, characteristic))
        }

        override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) {
            gattEvents.trySend(GattEvent.ReadRemoteRssi(gatt, status, rssi))
        }
    }

    override val requiredPermissions: List<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            listOf(Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION)
        }

    override suspend fun awaitReady() = checkRequiredPermissions()

    /**
     * disconnect(null) stops the scan, cancels the action and closes any link.
     */
    override suspend fun prepareOperation() = disconnect(null)

    override suspend fun performOperation() = stateFlow.emit(CentralResult.Idle)

    override fun emitError(error: BleError) {
        emitEvent(stateFlow, CentralResult.ErrorState(error))
    }

    /** Ends the scan, the running action and the link to [device] (any link when null). */
    override fun disconnect(device: BluetoothDevice?) {
        // Runs before the link check so a scan stops even when no link is open.
        stopScan()
        val link = gatt ?: return
        if (device == null || link.device == device) {
            // Cancelled so the action stops waiting on gattEvents before its link is closed here.
            actionJob?.cancel()
            close(link)
        }
    }

    /** A peripheral counts once its signal meets the request's Rssi criterion. */
    override suspend fun scan(bleScanObj: BleScanRequest) {
        // Only one scan runs at a time: a previous callback is stopped before a new one is made.
        stopScan()
        val scanner = guardIfGranted(bluetoothManager.adapter.bluetoothLeScanner)
        if (scanner == null) {
            scanFlow.emit(ScanEvent.Error(bleScanObj, BleError.UnsupportedError(1)))
            return
        }
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) = onScanned(this, bleScanObj, result)

            override fun onScanFailed(errorCode: Int) {
                scanCallback = null
                emitEvent(scanFlow, ScanEvent.Error(bleScanObj, BleError.SdkError(errorCode)))
            }
        }
        scanCallback = callback
        // One filter per service UUID; a result matching any of them is delivered.
        val filters = bleScanObj.serviceUUIDs.map { ScanFilter.Builder().setServiceUuid(ParcelUuid(it)).build() }
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        scanner.startScan(filters, settings, callback)
        scanFlow.emit(ScanEvent.Started)
    }

    private fun onScanned(callback: ScanCallback, request: BleScanRequest, result: ScanResult) {
        // Results from a callback that is no longer the current one are ignored.
        if (scanCallback !== callback) return
        // Only an Rssi criterion with a value filters; any other criterion takes the first result.
        // With minimum -70, a result at -80 reports CriteriaNotValid with Rssi(-80) and scanning
        // goes on, while -60 stops the scan and reports CanConnect.
        val minimum = (request.criteria as? ScanCriteria.Rssi)?.value
        if (minimum != null && result.rssi < minimum) {
            emitEvent(scanFlow, ScanEvent.CriteriaNotValid(request, listOf(ScanCriteria.Rssi(result.rssi))))
            return
        }
        // Stopping first clears scanCallback, so later results of this scan are dropped and the
        // device is reported once.
        stopScan()
        emitEvent(scanFlow, ScanEvent.CanConnect(request, result.device))
    }

    private fun stopScan() {
        val callback = scanCallback ?: return
        scanCallback = null
        guardIfGranted(bluetoothManager.adapter.bluetoothLeScanner)?.stopScan(callback)
        emitEvent(scanFlow, ScanEvent.Stopped)
    }

    override fun performAction(bleActionObj: BleAction, device: BluetoothDevice) {
        // A job cancelled inside runAction ends before it reaches emit. A BLEErrorException
        // becomes an Error result; other exceptions are not caught here.
        actionJob?.cancel()
        actionJob = externalScope.launch {
            val result = try {
                runAction(bleActionObj, device)
            } catch (e: BLEErrorException) {
                ActionResult.Error(bleActionObj, e.error)
            }
            actionFlow.emit(result)
        }
    }

    /**
     * The start criterion Time(count, seconds) allows count connection tries of seconds each; a
     * result criterion Time(count, seconds) allows count times seconds for the exchange, and an Rssi
     * one asks the signal of the link to be at least that strong once the exchange is done.
     */
    private suspend fun runAction(action: BleAction, device: BluetoothDevice): ActionResult {
        // Without a Time start criterion the link gets one try of DEFAULT_SECONDS; Time(3, 5f)
        // gives three tries of 5000 ms each.
        val start = action.startCriterion as? ScanCriteria.Time
        val link = connect(device, start?.count ?: 1, start?.seconds ?: DEFAULT_SECONDS)
            ?: return ActionResult.CriteriaNotValid(action, listOf(action.startCriterion))
        try {
            // Only the first Time result criterion counts, and it bounds the whole exchange:
            // Time(2, 7.5f) allows 15000 ms, and none allows 10000 ms. On timeout the unmet Time
            // criterion is reported, or an empty list when there was none.
            val wait = action.resultCriteria.filterIsInstance<ScanCriteria.Time>().firstOrNull()
            val result = withTimeoutOrNull(millis(wait?.count ?: 1, wait?.seconds ?: DEFAULT_SECONDS)) { exchange(link, action) }
                ?: return ActionResult.CriteriaNotValid(action, listOfNotNull(wait))
            // With no Rssi criterion, or one without a value, the exchange's result is returned
            // unchanged.
            val minimum = action.resultCriteria.filterIsInstance<ScanCriteria.Rssi>().firstOrNull()?.value
                ?: return result
            link.readRemoteRssi()
            val rssi = next<GattEvent.ReadRemoteRssi>()
            if (rssi.status != BluetoothGatt.GATT_SUCCESS) throw BleError.RssiRequestError(rssi.status).toBleException()
            // With minimum -70, a reading of -75 reports CriteriaNotValid carrying Rssi(-75),
            // while -65 returns the exchange's result.
            return if (rssi.rssi < minimum) ActionResult.CriteriaNotValid(action, listOf(ScanCriteria.Rssi(rssi.rssi))) else result
        } finally {
            close(link)
        }
    }

    private suspend fun connect(device: BluetoothDevice, tries: Int, seconds: Float): BluetoothGatt? {
        repeat(tries) {
            // Drains events left from earlier links so a stale state change is not taken for this
            // try.
            while (gattEvents.tryReceive().isSuccess) Unit
            val link = guardIfGranted(device)?.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
                ?: throw BleError.PermissionRequired(getMissingPermissions()).toBleException()
            gatt = link
            // Here next returns a disconnected state change rather than throwing, since it matches
            // the requested type. Such a change, a failure status or the timeout closes this link
            // and starts the next try.
            val change = withTimeoutOrNull(millis(1, seconds)) { next<GattEvent.ConnectionStateChange>() }
            if (change != null && change.status == BluetoothGatt.GATT_SUCCESS && change.newState == BluetoothProfile.STATE_CONNECTED) {
                return link
            }
            close(link)
        }
        return null
    }

    private suspend fun exchange(link: BluetoothGatt, action: BleAction): ActionResult {
        link.discoverServices()
        val discovered = next<GattEvent.ServicesDiscovered>()
        if (discovered.status != BluetoothGatt.GATT_SUCCESS) {
            throw BleError.DiscoveryServiceRequestError(discovered.status).toBleException()
        }
        // Service UUIDs are tried in list order; a missing service or characteristic is reported
        // as a discovery error with GATT_FAILURE.
        val characteristic = action.serviceUUIDs.firstNotNullOfOrNull { link.getService(it) }
            ?.getCharacteristic(action.characteristicUUID)
            ?: throw BleError.DiscoveryServiceRequestError(BluetoothGatt.GATT_FAILURE).toBleException()
        return when (action.operation) {
            GattOperation.READ -> {
                link.readCharacteristic(characteristic)
                val read = next<GattEvent.CharacteristicRead>()
                if (read.status != BluetoothGatt.GATT_SUCCESS) throw BleError.ReadRequestError(read.status).toBleException()
                ActionResult.ReadValue(action, read.base64String.orEmpty())
            }
            GattOperation.WRITE -> {
                // A null startValue decodes as an empty string, giving an empty byte array to
                // write.
                val bytes = Base64.decode(action.startValue.orEmpty(), Base64.NO_WRAP)
                // Android 13 takes the bytes with the call; older versions need them set on the
                // characteristic first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    link.writeCharacteristic(characteristic, bytes, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
                } else {
                    @Suppress("DEPRECATION")
                    characteristic.setValue(bytes)
                    @Suppress("DEPRECATION")
                    link.writeCharacteristic(characteristic)
                }
                val write = next<GattEvent.CharacteristicWrite>()
                if (write.status != BluetoothGatt.GATT_SUCCESS) throw BleError.WriteRequestError(write.status).toBleException()
                ActionResult.Done
            }
        }
    }

    /** The next callback of type [T]; the link going down first ends the action. */
    private suspend inline fun <reified T : GattEvent> next(): T {
        while (true) {
            // Events of other types are discarded while waiting. Only a disconnected state change
            // that is not itself of type T ends the wait with Disconnection.
            val event = gattEvents.receive()
            if (event is T) return event
            if (event is GattEvent.ConnectionStateChange && event.newState == BluetoothProfile.STATE_DISCONNECTED) {
                throw BleError.Disconnection.toBleException()
            }
        }
    }

    private fun close(link: BluetoothGatt) {
        // When guardIfGranted gives back null, disconnect and close are skipped, but the field is
        // still cleared below.
        guardIfGranted(link)?.apply {
            disconnect()
            close()
        }
        // The identity check keeps the closing of an older link from clearing a newer one.
        if (gatt === link) gatt = null
    }

    /**
     * Total time in milliseconds: millis(3, 2.5f) is 7500.
     */
    private fun millis(count: Int, seconds: Float): Long = (count * seconds * 1000).toLong()

    private companion object {
        const val DEFAULT_SECONDS = 10f
    }
}
