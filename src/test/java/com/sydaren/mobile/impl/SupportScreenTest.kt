package com.sydaren.mobile.impl

import android.os.Looper
import androidx.databinding.DataBindingUtil
import com.sydaren.mobile.R
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.start.LauncherStart
import com.sydaren.mobile.ui.fragments.SupportFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The support screen, which nothing opens, lists the activation's licence and instance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SigningSheetTest.ActivatedApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX, "com.sydaren.mobile.impl.SupportScreenTest"])
class SupportScreenTest {
    @Test
    fun supportScreenShowsTheInstance() {
        val main = LauncherStart.launch().get()
        val support = SupportFragment()
        main.supportFragmentManager.beginTransaction().replace(R.id.main_container, support).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val text = DataBindingUtil.getBinding<FragmentSupportBinding>(support.requireView())!!.messageText.text.toString()
        assertTrue(text, text.startsWith(main.getString(R.string.support_mobile_info_license)))
        assertTrue(text, text.contains("i-1"))
    }
}
