package com.sydaren.mobile.ui.flowlogin.terms

import android.os.Looper
import androidx.databinding.DataBindingUtil
import com.SydaRenMobile.R
import com.sydaren.mobile.impl.ActivationCodeFragmentArgs
import com.sydaren.mobile.impl.LayoutLoginTermsBinding
import com.sydaren.mobile.impl.TermsFlowBindingImpl
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import com.sydaren.mobile.ui.flowlogin.login.LoginFragmentDirections
import com.sydaren.mobile.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Terms step: each switch keeps the state the user gave it,
 * and accepting with both on moves the flow to the activation code step with the accepted version
 * and the questions flag the login step passed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class TermsStepTest {
    @Test
    fun acceptingTheTermsLeadsToTheActivationCodeStep() {
        val activity = Robolectric.buildActivity(LoginFlowActivity::class.java).setup().get()
        val nav = activity.navController!!
        nav.navigate(LoginFragmentDirections.toTermsAndConditions(true))
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as TermsAndConditionsFragment
        val binding = DataBindingUtil.getBinding<LayoutLoginTermsBinding>(fragment.requireView())!!

        binding.firstSwitch.isChecked = true
        binding.executePendingBindings()
        assertTrue(binding.firstSwitch.isChecked)
        binding.secondSwitch.isChecked = true
        binding.executePendingBindings()
        assertTrue(binding.firstSwitch.isChecked && binding.secondSwitch.isChecked)

        (binding as TermsFlowBindingImpl).onClick(3, binding.actionButton)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.activationCodeFragment, nav.currentDestination!!.id)
        val args = ActivationCodeFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!)
        assertEquals(Constant.TermsAndConditions.versionToDisplay, args.termsAndConditionsVersionShown)
        assertTrue(args.requireChallengeQuestion)
    }
}
