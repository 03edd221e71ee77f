package com.sydaren.mobile.impl

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import com.sydaren.ble.service.BLEErrorException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Base class that handles Bluetooth, Location permissions and adapter state management.
 *
 * Subclasses define:
 * - Required permissions via [requiredPermissions]
 * - The steps to run once all checks pass via [prepareOperation] and [performOperation]
 * - Error emission behavior via [emitError]
 */
@SuppressLint("MissingPermission")
abstract class BluetoothPermissionManager(
    private val context: ContextWrapper,
    private val permissionCheckStaticWrapper: PermissionCheckStaticWrapper,
    private val manager: BluetoothManager,
    val externalScope: CoroutineScope
) : PermissionRequester {

    /**
     * List of permissions required by this implementation.
     */
    abstract val requiredPermissions: List<String>

    /**
     * Runs first once Bluetooth and, where needed, location are enabled.
     */
    abstract suspend fun prepareOperation()

    /**
     * Executes the main operation after [prepareOperation].
     */
    abstract suspend fun performOperation()

    /**
     * Emits an error to the output throttledEventFlow.
     */
    abstract fun emitError(error: BleError)

    /**
     * Handles the permission results: emits an error for denied ones,
     * otherwise continues with the adapter and location checks.
     */
    override suspend fun requestPermissions(permissions: Map<String, Boolean>) {
        // Only entries mapped to false count as denied; an empty map goes straight to the adapter
        // checks.
        val deniedPermissions = permissions.filter { !it.value }

        if (deniedPermissions.isNotEmpty()) {
            // Reports every denied permission in one error and stops; no adapter check runs.
            emitError(BleError.PermissionDenied(deniedPermissions.keys.toList()))
        } else {
            checkAdapterAndLocation()
        }
    }

    /**
     * Checks if Bluetooth is enabled.
     */
    fun isBluetoothEnabled(): Boolean {
        return manager.adapter.isEnabled
    }

    /**
     * Checks if GPS or network location is enabled.
     */
    fun isLocationEnabled(): Boolean {
        val locationManager = context.applicationContext
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either provider is enough; only both being off counts as disabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Returns the required permissions that are not granted.
     */
    fun getMissingPermissions(): List<String> {
        return requiredPermissions.filter {
            permissionCheckStaticWrapper.checkPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Emits an error for missing permissions, otherwise continues with the adapter and location checks.
     */
    open suspend fun checkRequiredPermissions() {
        val missing = getMissingPermissions()
        // An empty required list always counts as fully granted.
        if (missing.isNotEmpty()) {
            emitError(BleError.PermissionRequired(missing))
        } else {
            checkAdapterAndLocation()
        }
    }

    suspend fun checkAdapterAndLocation() {
        // 1. Check Bluetooth adapter
        if (!isBluetoothEnabled()) {
            // The intent travels inside the error so the caller can ask the user to turn Bluetooth
            // on; nothing else runs.
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            emitError(BleError.BluetoothNotEnabled(intent))
            return
        }

        // 2. Check location services (only needed below Android 12)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Below Android 12, BLE scanning also depends on location services being on.
            if (!isLocationEnabled()) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                emitError(BleError.LocationNotEnabled(intent))
                return
            }
        }

        // 3. Run the operation
        prepareOperation()
        // Runs only after prepareOperation returns; an exception from either propagates to the
        // caller.
        performOperation()
    }

    fun safeExecute(block: () -> Unit, handleErrorBlock: (BleError) -> Unit) {
        try {
            block()
        } catch (e: BLEErrorException) {
            // Exceptions that already carry a BleError are passed on unchanged.
            handleErrorBlock(e.error)
        } catch (e: Exception) {
            // Any other exception becomes UnknownError(-1) and its details are dropped; throwables
            // that are not Exceptions still propagate.
            handleErrorBlock(
                BleError.UnknownError(-1)
            )
        }
    }

    fun <T> emitEvent(flow: MutableSharedFlow<T>, event: T) {
        // Emits asynchronously in externalScope, so this returns before the event is delivered.
        externalScope.launch {
            flow.emit(event)
        }
    }

    open fun <T> guardIfGranted(protectedPermissionObject: T): T? {
        // Permissions are checked again on every call; null means at least one required permission
        // is missing.
        return if (getMissingPermissions().isEmpty()) protectedPermissionObject else null
    }
}
