/*
 * Runs a BLE GATT server and advertiser, turning each outcome into a PeripheralStatus on one
 * shared flow. discoverServices stores the service list, prepareOperation adds each service to a
 * lazily opened GATT server, and performOperation restarts advertising with the services' UUIDs.
 * Incoming reads, writes, connection changes and MTU changes arrive through gattServerListener and
 * are answered by matching the request's UUID against the stored characteristics. prepareOperation
 * and performOperation use whatever list discoverServices last stored, so with none stored they
 * add and advertise nothing. reset closes the server, stops advertising and empties the list.
 */
package com.sydaren.mobile.impl

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.content.ContextWrapper
import android.os.Build
import android.os.ParcelUuid
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * GATT peripheral that serves the characteristics of the services passed to discoverServices and
 * reports every outcome as a PeripheralStatus on statusFlow.
 */
@SuppressLint("MissingPermission")
internal class BlePeripheralServer(
    permissionCheckStaticWrapper: PermissionCheckStaticWrapper,
    internalScope: CoroutineScope,
    private val context: ContextWrapper,
    private val bluetoothManager: BluetoothManager,
) :
    BluetoothPermissionManager(context, permissionCheckStaticWrapper, bluetoothManager, internalScope),
    BleServiceDiscovery {

  /**
   * Volatile so the unlocked fast-path read in ensureGattServer sees a server assigned by another
   * thread inside the lock.
   */
  @Volatile private var gattServer: BluetoothGattServer? = null
  private val statusFlow = MutableSharedFlow<PeripheralStatus>()
  private var services: List<BleService> = emptyList()

  /**
   * Failure codes become Error statuses, and AdvertiseStarted is emitted on success.
   */
  private val advertiseListener =
      object : AdvertiseCallback() {
        override fun onStartFailure(errorCode: Int) {
          emitEvent(
              statusFlow,
              PeripheralStatus.Error(
                  when (errorCode) {
                    // Only these two framework codes map to UnsupportedError values; any other
                    // code passes through unchanged as SdkError(errorCode).
                    ADVERTISE_FAILED_DATA_TOO_LARGE -> BleError.UnsupportedError(3)
                    ADVERTISE_FAILED_FEATURE_UNSUPPORTED -> BleError.UnsupportedError(2)
                    else -> BleError.SdkError(errorCode)
                  },
              ),
          )
        }

        override fun onStartSuccess(settingsInEffect: AdvertiseSettings?) {
          emitEvent(statusFlow, PeripheralStatus.AdvertiseStarted)
        }
      }

  private val gattServerListener =
      object : BluetoothGattServerCallback() {
        override fun onCharacteristicReadRequest(
            device: BluetoothDevice?,
            requestId: Int,
            offset: Int,
            characteristic: BluetoothGattCharacteristic?,
        ) {
          // The base handler runs first, and then the request is matched against the stored
          // services.
          super.onCharacteristicReadRequest(device, requestId, offset, characteristic)
          this@BlePeripheralServer.onReadRequest(device, requestId, offset, characteristic)
        }

        override fun onCharacteristicWriteRequest(
            device: BluetoothDevice,
            requestId: Int,
            characteristic: BluetoothGattCharacteristic,
            preparedWrite: Boolean,
            responseNeeded: Boolean,
            offset: Int,
            value: ByteArray,
        ) {
          this@BlePeripheralServer.onWriteRequest(
              device,
              requestId,
              characteristic,
              responseNeeded,
              value,
          )
        }

        // The status argument is ignored; only newState decides what is emitted.
        override fun onConnectionStateChange(device: BluetoothDevice, status: Int, newState: Int) {
          this@BlePeripheralServer.onConnectionChanged(newState)
        }

        override fun onMtuChanged(device: BluetoothDevice?, mtu: Int) {
          this@BlePeripheralServer.notifyMtuChanged(mtu)
        }
      }

  /**
   * Only connected and disconnected emit a status; states such as connecting fall through to Unit.
   */
  fun onConnectionChanged(newState: Int) =
      when (newState) {
        BluetoothProfile.STATE_CONNECTED -> emitEvent(statusFlow, PeripheralStatus.Connected)
        BluetoothProfile.STATE_DISCONNECTED -> emitEvent(statusFlow, PeripheralStatus.Disconnected)
        else -> Unit
      }

  private fun notifyMtuChanged(mtu: Int) =
      emitEvent(statusFlow, PeripheralStatus.MtuChanged(mtu))

  @OptIn(ExperimentalEncodingApi::class)
  fun onReadRequest(
      device: BluetoothDevice?,
      requestId: Int,
      offset: Int,
      characteristic: BluetoothGattCharacteristic?,
  ) {
    // Only a READ characteristic with the requested UUID is served; if there is no match, no
    // response is sent.
    val served =
        services
            .flatMap { service -> service.characteristics() }
            .firstOrNull { char ->
              char.permission() == CharacteristicPermission.READ && char.uuid() == characteristic?.uuid
            }
    // This is null both when no READ characteristic matches and when the matched one has no value,
    // so served is checked as well to tell the two cases apart.
    val defaultValue = served?.value()
    if (served != null && defaultValue == null) {
      // A characteristic served with no value is the link check: it answers empty.
      guardIfGranted(ensureGattServer())?.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, ByteArray(0))
      emitEvent(statusFlow, PeripheralStatus.Ble42Passed)
    } else if (defaultValue == null) {
      // No READ characteristic matched, so an error is emitted and the client gets no response.
      emitEvent(statusFlow, PeripheralStatus.Error(BleError.UnknownError(15)))
    } else {
      // The stored value is Base64 text; the client receives the decoded bytes.
      guardIfGranted(ensureGattServer())?.sendResponse(
          device,
          requestId,
          BluetoothGatt.GATT_SUCCESS,
          offset,
          Base64.Default.decode(defaultValue),
      )
      emitEvent(statusFlow, PeripheralStatus.ReadResponded)
    }
  }

  @OptIn(ExperimentalEncodingApi::class)
  fun onWriteRequest(
      device: BluetoothDevice,
      requestId: Int,
      characteristic: BluetoothGattCharacteristic,
      responseNeeded: Boolean,
      value: ByteArray,
  ) {
    // The lookup only checks that a WRITE characteristic with this UUID exists; the value reported
    // below is the request's value, not the stored one.
    services
        .flatMap { service -> service.characteristics() }
        .firstOrNull { char ->
          char.permission() == CharacteristicPermission.WRITE && char.uuid() == characteristic.uuid
        }
        ?: run {
          emitEvent(statusFlow, PeripheralStatus.Error(BleError.UnknownError(16)))
          return
        }

    // A response is sent only when the client asked for one, with offset 0 and no payload.
    if (responseNeeded) {
      guardIfGranted(ensureGattServer())?.sendResponse(
          device,
          requestId,
          BluetoothGatt.GATT_SUCCESS,
          0,
          null,
      )
    }

    // The written bytes are reported as Base64 text, so the bytes 0x01 0x02 arrive as "AQI=".
    emitEvent(
        statusFlow,
        PeripheralStatus.WriteReceived(
            characteristic.uuid,
            Base64.Default.encode(value),
        ),
    )
  }

  /** Opens the GATT server once, using double-checked locking. */
  fun ensureGattServer(): BluetoothGattServer? {
    // This check runs without the lock, so calls after the server is open skip synchronization.
    if (gattServer != null) {
      return gattServer
    }
    return synchronized(this) {
      // The check is repeated inside the lock so that two threads arriving together do not both
      // open a server.
      if (gattServer != null) return gattServer

      // If guardIfGranted or openGattServer yields null, the field stays null and the next call
      // tries again.
      gattServer =
          guardIfGranted(bluetoothManager)
              ?.openGattServer(
                  context,
                  gattServerListener,
              )
      gattServer
    }
  }

  override suspend fun discoverServices(services: List<BleService>) {
    // The new list replaces the old one entirely.
    this.services = services
    checkRequiredPermissions()
  }

  override val status get() = statusFlow.asSharedFlow()

  override val requiredPermissions: List<String> get() {
    // Android 12 (S) and later need the runtime advertise and connect permissions, and earlier
    // versions need only BLUETOOTH_ADMIN.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      listOf(Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
    } else {
      listOf(Manifest.permission.BLUETOOTH_ADMIN)
    }
  }

  override fun reset() {
    Logger.d("BLE - PERIPHERAL - RESET")
    // ensureGattServer opens a server if none is open, so reset may open one only to close it;
    // advertising is stopped only inside this block.
    guardIfGranted(ensureGattServer())?.apply {
      clearServices()
      close()
      // Clearing the field makes the next ensureGattServer open a fresh server.
      gattServer = null
      bluetoothManager.adapter.bluetoothLeAdvertiser?.stopAdvertising(advertiseListener)
    }
    // The list is emptied even when no server was obtained.
    services = emptyList()
  }

  override fun emitError(error: BleError) {
    emitEvent(statusFlow, PeripheralStatus.Error(error))
  }

  override suspend fun prepareOperation() {
    // With no advertiser, the error is emitted and no services are added.
    if (bluetoothManager.adapter.bluetoothLeAdvertiser == null) {
      emitEvent(statusFlow, PeripheralStatus.Error(BleError.UnsupportedError(1)))
      return
    }

    services.forEach { service ->
      Logger.d("${"BLE - PERIPHERAL - ADD SERVICE "}${service.uuid()}")
      // If no server is available, this service is skipped and the loop moves on to the next one.
      val server = guardIfGranted(ensureGattServer()) ?: return@forEach
      server.addService(service.gattService())
    }
  }

  override suspend fun performOperation() {
    // Advertising is stopped first so that a repeated call restarts it instead of failing as
    // already started on the same callback.
    guardIfGranted(bluetoothManager.adapter.bluetoothLeAdvertiser)?.stopAdvertising(advertiseListener)
    val settings =
        AdvertiseSettings.Builder()
            .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
            .build()
    val data =
        AdvertiseData.Builder()
            .setIncludeDeviceName(false)
            .build()
    // Every stored service's UUID is advertised.
    services.forEach { serviceStub -> data.serviceUuids.add(ParcelUuid(serviceStub.uuid())) }
    Logger.d("BLE - PERIPHERAL - START ADVERTISE")
    // The result arrives asynchronously in advertiseListener as AdvertiseStarted or Error.
    guardIfGranted(bluetoothManager.adapter.bluetoothLeAdvertiser)?.startAdvertising(
        settings,
        data,
        advertiseListener,
    )
  }
}
