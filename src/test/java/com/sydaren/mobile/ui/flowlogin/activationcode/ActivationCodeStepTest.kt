package com.sydaren.mobile.ui.flowlogin.activationcode

import android.os.Looper
import androidx.databinding.DataBindingUtil
import com.SydaRenMobile.R
import com.sydaren.mobile.impl.ActivationCodeBinding
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import com.sydaren.mobile.ui.flowlogin.login.LoginFragmentDirections
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Activation code step: the code typed into the code boxes
 * reaches the view model that submits it, all its 8 characters.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class ActivationCodeStepTest {
    @Test
    fun typedCodeReachesTheViewModel() {
        val activity = Robolectric.buildActivity(LoginFlowActivity::class.java).setup().get()
        activity.navController!!.navigate(LoginFragmentDirections.toActivationCode(null, true))
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as ActivationCodeFragment
        val binding = DataBindingUtil.getBinding<ActivationCodeBinding>(fragment.requireView())!!

        binding.splitCodeView.editText.setText("QX47LM92")
        assertEquals("QX47LM92", fragment.viewModel.activationCodeText.get())
    }
}
