package com.sydaren.mobile.impl

import android.os.Looper
import androidx.databinding.DataBindingUtil
import com.sydaren.mobile.R
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.start.LauncherStart
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The side menu's device info screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class DeviceInfoScreenTest {
    /** The screen lists the Digipass details, or says the device is not activated. */
    @Test
    fun deviceInfoShowsTheDigipassDetails() {
        val activity = LauncherStart.launch().get()
        activity.showDeviceInfoScreen()
        shadowOf(Looper.getMainLooper()).idle()

        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_container)
        assertTrue("screen is $screen", screen is DeviceInfoFragment)
        val details = screen!!.requireView().findViewById<android.view.View>(R.id.device_info_layout)
        val text = DataBindingUtil.getBinding<FragmentSupportBinding>(details)!!.messageText.text.toString()
        assertTrue(text, text.startsWith(activity.getString(R.string.device_info_serial_number_label)))
        assertTrue(text, text.contains(activity.getString(R.string.device_info_version_label)) ||
            text.endsWith(activity.getString(R.string.device_info_unavailable)))
    }
}
