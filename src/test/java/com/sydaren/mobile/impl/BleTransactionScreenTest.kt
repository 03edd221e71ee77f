package com.sydaren.mobile.impl

import android.os.Looper
import com.sydaren.mobile.R
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.start.LauncherStart
import com.sydaren.viewmodel.ble.transaction.BLETransaction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The BLE step, put in place of the home as the home list does for a BLE transaction, gets its
 * view model from the app; on a device with no activation the exchange does not start and the step
 * gives the home back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class BleTransactionScreenTest {
    @Test
    fun bleStepLeavesWhenTheDeviceIsNotActivated() {
        val activity = LauncherStart.launch().get()
        activity.mViewModel.showMainScreen()
        shadowOf(Looper.getMainLooper()).idle()
        val manager = activity.supportFragmentManager
        val home = manager.findFragmentById(R.id.main_container) as InfoFragment
        val step = BLETransactionFragment.newInstance(BLETransaction("tx-1", "payload")) { _, _ -> }

        manager.beginTransaction().remove(home).add(R.id.main_container, step).addToBackStack(null).commit()
        manager.executePendingTransactions()
        assertEquals("tx-1", step.transaction.transactionId)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue("screen is ${manager.findFragmentById(R.id.main_container)}", manager.findFragmentById(R.id.main_container) === home)
    }
}
