package com.sydaren.mobile.ui.fragments.main.qrcode

import android.os.Looper
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.InfoFragment
import com.sydaren.mobile.impl.RejectionMode
import com.sydaren.mobile.impl.SecureSignFragment
import com.sydaren.mobile.impl.SignTransactionDialog
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.start.LauncherStart
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The sign sheet that a payload scanned on the home or read from a BLE device opens:
 * it shows, sized on its bottom sheet, with the signing step in it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class SignSheetTest {
    @Test
    fun payloadOpensTheSignSheet() {
        val activity = LauncherStart.launch().get()
        activity.mViewModel.showMainScreen()
        shadowOf(Looper.getMainLooper()).idle()
        val home = activity.supportFragmentManager.findFragmentById(R.id.main_container) as InfoFragment
        val bottom = home.childFragmentManager.findFragmentById(R.id.bottom_sheet_container) as HomeBottomIndicationFragment

        bottom.showPayload("payload", null, RejectionMode.NOT_AUTHENTICATED, bottom)
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = bottom.childFragmentManager.findFragmentByTag(SignTransactionDialog.TAG) as SignTransactionDialog
        assertTrue(sheet.childFragmentManager.fragments.single() is SecureSignFragment)
    }
}
