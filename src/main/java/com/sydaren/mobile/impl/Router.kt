package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment
import com.sydaren.viewmodel.ble.secondfactor.BLEActionType

/** Receives the answer of a BLE bottom sheet (retry or cancel) shown over a fragment. */
interface Router {
    fun onBottomSheetConfirmed(fragment: Fragment, action: BLEActionType)
    fun onBottomSheetCanceled(fragment: Fragment, action: BLEActionType)
}
