package com.sydaren.mobile.impl

import com.SydaRenMobile.R
import com.sydaren.mobile.common.dialog.ContextDialog
import com.sydaren.viewmodel.ble.secondfactor.BLEActionType

/**
 * Shows a BLE error over the host. Missing permissions are asked for at once; a switched-off
 * Bluetooth or location, or refused permissions, get a dialog whose confirmation opens the setting
 * (or asks again) and goes to the host's router with the action, as does a cancel. A technical
 * error is shown with its codes; closing it ends the host's BLE exchange.
 */
fun FragmentHost.showBleErrorDialog(error: BleError) {
    val context = fragment.requireContext()
    val (action, message) = when (error) {
        is BleError.PermissionRequired -> return navigator.launch(error.permissions.toTypedArray())
        is BleError.BluetoothNotEnabled -> BLEActionType.BluetoothEnable(error.intent) to R.string.ble_error_bluetooth_disabled
        is BleError.LocationNotEnabled -> BLEActionType.LocationEnable(error.intent) to R.string.ble_error_location_disabled
        is BleError.PermissionDenied -> BLEActionType.DeniedPermissions(error.permissions) to R.string.ble_error_permissions_denied
        is BleError.PermissionPermanentlyDenied -> BLEActionType.DeniedPermissions(error.permissions) to R.string.ble_error_permissions_denied
        else -> {
            ContextDialog.Builder.newBuilder().setContext(context)
                .setMessage2(context.getString(R.string.ble_error_technical, error.contextCode?.name.orEmpty(), error.technicalCode ?: 0))
                .setPositiveCallback { close() }
                .create2()
            return
        }
    }
    ContextDialog.Builder.newBuilder().setContext(context)
        .setMessage2(context.getString(message))
        .setNegativeText(context.getString(R.string.action_cancel))
        .setNegativeCallback { router.onBottomSheetCanceled(fragment, action) }
        .setPositiveCallback {
            when (action) {
                is BLEActionType.BluetoothEnable -> fragment.startActivity(action.intent)
                is BLEActionType.LocationEnable -> fragment.startActivity(action.intent)
                is BLEActionType.DeniedPermissions -> navigator.launch(action.permissions.toTypedArray())
            }
            router.onBottomSheetConfirmed(fragment, action)
        }
        .create2()
}
