package com.sydaren.mobile.impl

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Looper
import com.sydaren.mobile.impl.BleTransactionState.ScreenState
import com.sydaren.mobile.vasco.storage.userPinCode
import com.sydaren.viewmodel.ble.transaction.BLETransaction
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Once a nearby central has read the phone's secure characteristic (the link check), the
 * phone turns central, scans for the user's service and reads the transaction from the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BleTransactionViewModel2Test {

    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    private val device: BluetoothDevice = manager.adapter.getRemoteDevice("00:11:22:33:44:55")
    private val scope = CoroutineScope(Dispatchers.Main)
    private lateinit var peripheral: BlePeripheralServer
    private lateinit var model: BleTransactionViewModel2
    private val uploads = mutableListOf<String>()

    @Before
    fun startExchange() {
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE
        )
        shadowOf(manager.adapter).setEnabled(true)
        peripheral = BlePeripheralServer(PermissionCheckStaticWrapper(), scope, app, manager)
        model = newModel()
        model.startTransaction(null)
        idle()
        // The counterpart reads the value-less secure characteristic that the phone serves.
        val probe = BluetoothGattCharacteristic(UUID.fromString("ad855fa4-a1f3-4ed1-be73-28ca53cd60b2"), 0, 0)
        peripheral.onReadRequest(device, 1, 0, probe)
        idle()
        assertEquals(ScreenState.Scanning, model.stateFlow.value.screen)
    }

    @Test
    fun readsTheTransactionFromTheDeviceFound() {
        scanned(-50)
        assertEquals(ScreenState.Connecting, model.stateFlow.value.screen)

        val gatt: BluetoothGatt = shadowOf(device).bluetoothGatts.single()
        val characteristic = BluetoothGattCharacteristic(
            UUID.fromString("e9772d51-8e47-4b69-b398-85f7d6c080f5"),
            BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ,
        ).apply { @Suppress("DEPRECATION") setValue("pay 42".toByteArray()) }
        val service = BluetoothGattService(model.buildTimestamps()[0], BluetoothGattService.SERVICE_TYPE_PRIMARY)
            .apply { addCharacteristic(characteristic) }
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        idle()

        assertEquals(TransactionStatus.ReadValue("pay 42"), model.stateFlow.value.transactionStatus)
        assertTrue("the link is closed after the read", shadowOf(gatt).isClosed)
    }

    @Test
    fun aWeakSignalIsOutOfRangeAndNotConnected() {
        scanned(-85)
        assertEquals(ScreenState.OutOfRange, model.stateFlow.value.screen)
        assertTrue(shadowOf(device).bluetoothGatts.isEmpty())
    }

    /** The app's peripheral serves the next transaction again, after this one's link check closed its server. */
    @Test
    fun theNextTransactionIsServedAgain() {
        newModel().startTransaction(null)
        idle()
        val server = checkNotNull(peripheral.ensureGattServer())
        assertFalse("the server is closed", shadowOf(server).isClosed)
        assertNotNull(server.getService(UUID.fromString("71f0e5f2-4675-4a0f-96c0-a0b67e4fb806")))
    }

    /** Started again, as when the user retries, the exchange listens to the central's results once, not once per start. */
    @Test
    fun aRetriedTransactionListensToTheCentralOnce() {
        val central = BleCentralService(PermissionCheckStaticWrapper(), scope, app, manager)
        var listening = 0
        val counted = object : BleDeviceConnection by central {
            override val scanResults = central.scanResults.onStart { listening++ }.onCompletion { listening-- }
        }
        val retried = newModel(central = counted)
        retried.startTransaction(null)
        idle()
        retried.startTransaction(null)
        idle()
        assertEquals(1, listening)
    }

    /** The device's transaction is signed with the PIN that the activation stored, and the signature is uploaded. */
    @Test
    fun theTransactionIsSignedWithTheActivationsPinAndUploaded() = runBlocking {
        val storage = SecureStorageFactory.create(Dispatchers.Unconfined, MemoryStore(), null)
        // Where the licence activation keeps the PIN.
        storage.keyValues.userPinCode = "2580".toByteArray()
        newModel(storage).sendTransaction(BLETransaction("t-1", "pay 42"))
        assertEquals(listOf("t-1: pay 42 signed with 2580"), uploads)
    }

    /** A view model as the app builds one: a central of its own, the app's peripheral. */
    private fun newModel(
        storage: SecureStorage = SecureStorageFactory.create(Dispatchers.Unconfined, MemoryStore(), null).apply { userId = "u-7" },
        central: BleDeviceConnection = BleCentralService(PermissionCheckStaticWrapper(), scope, app, manager),
    ) = BleTransactionViewModel2(
        object : Checkable { override fun isEnabled() = true },
        central, peripheral,
        object : ApiClientG { override suspend fun uploadTransaction(payload: String, transactionId: String) { uploads += "$transactionId: $payload" } },
        object : ListenerContract {
            override suspend fun getTransaction(request: String) = error("no transaction")
            override suspend fun requestSignature(request: String, pin: ByteArray, confirmedTransaction: Boolean) =
                Result.success("$request signed with ${String(pin)}")
        },
        storage,
    )

    /** The scanner reports [device] with signal [rssi] to the scan the view model started. */
    private fun scanned(rssi: Int) {
        val callback: ScanCallback = shadowOf(manager.adapter.bluetoothLeScanner).scanCallbacks.single()
        @Suppress("DEPRECATION")
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(device, null, rssi, 0L))
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
