package com.sydaren.mobile.ui.flowlogin

import android.app.Application
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import org.robolectric.RuntimeEnvironment
import com.SydaRenMobile.R
import com.sydaren.mobile.FragmentActions
import com.sydaren.mobile.impl.DeviceNameFragmentArgs
import com.sydaren.mobile.shared.model.LoginFlowData
import com.sydaren.mobile.shared.model.LoginFlowDataSignature
import com.sydaren.mobile.shared.model.LoginFlowType
import com.sydaren.mobile.ui.flowlogin.activationcode.ActivationCodeFragmentDirections
import com.sydaren.mobile.ui.flowlogin.biometrics.BiometricsUsageDirections
import com.sydaren.mobile.ui.flowlogin.login.LoginFragmentDirections
import com.sydaren.mobile.ui.flowlogin.pincode.PinCodeFragmentDirections
import com.sydaren.mobile.ui.flowlogin.securityquestions.answer.SecurityQuestionAnswerFragmentDirections
import com.sydaren.mobile.ui.flowlogin.terms.TermsFragmentDirections
import com.sydaren.mobile.ui.models.ChallengeQuestionParams
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The login flow graph that LoginFlowActivity sets takes a new user from the login step through
 * terms, activation code, biometrics, PIN and security questions to the device name, with the
 * arguments the Directions classes put.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginFlowGraphTest {

    /** Stands for the fragment navigator: records the screen class each step shows. */
    @Navigator.Name("fragment")
    class RecordingNavigator : Navigator<RecordingNavigator.Screen>() {
        class Screen(navigator: Navigator<out Screen>) : NavDestination(navigator) {
            var className: String? = null
            override fun onInflate(context: android.content.Context, attrs: android.util.AttributeSet) {
                super.onInflate(context, attrs)
                className = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "name")
            }
        }

        override fun createDestination() = Screen(this)

        override fun navigate(destination: Screen, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) = destination
    }

    private val controller = NavController(RuntimeEnvironment.getApplication()).apply {
        navigatorProvider.addNavigator(RecordingNavigator())
        setGraph(R.xml.login_flow_navigation)
    }

    private fun step(directions: NavDirections): String {
        controller.navigate(directions)
        return (controller.currentDestination as RecordingNavigator.Screen).className!!.substringAfterLast('.')
    }

    @Test
    fun newUserWalksFromLoginToDeviceName() {
        assertEquals("LoginFragment", (controller.currentDestination as RecordingNavigator.Screen).className!!.substringAfterLast('.'))
        val data = LoginFlowData(LoginFlowType.Activation(true), "1.0", "payload-1")
        val signed = LoginFlowDataSignature(LoginFlowType.Activation(true), "1.0", "signature")

        val screens = listOf(
            step(LoginFragmentDirections.toTermsAndConditions(true)),
            step(TermsFragmentDirections.toActivationCodeAction("1.0", true)),
            step(ActivationCodeFragmentDirections.actionToBiometricsUsage(data, true)),
            step(BiometricsUsageDirections.toCreatePinCode(data, true)),
            step(PinCodeFragmentDirections.actionToSecurityQuestionAnswer(signed, arrayOf(ChallengeQuestionParams(1, "q")))),
            step(SecurityQuestionAnswerFragmentDirections.actionToDeviceName(signed)),
        )
        assertEquals(
            listOf("TermsAndConditionsFragment", "ActivationCodeFragment", "BiometricsUsageFragment",
                "CreatePinCodeWrapperFragment", "SecurityQuestionAnswerFragment", "DeviceNameFragment"),
            screens
        )
        // The last step's arguments reach the destination under the key its reader uses.
        val args = controller.currentBackStackEntry!!.arguments!!
        assertEquals("signature", DeviceNameFragmentArgs.fromBundle(args).loginFlowData.getDorsadexFinalSignature())
    }

    @Test
    fun globalActionsReachTheThirdFactorAndSummaryScreens() {
        assertEquals("ThirdFactorVTSFragment", step(FragmentActions.createThirdFactorVtsAction("c", "t", "i")))
        assertEquals("LoginSummaryActivationFragment", step(FragmentActions.createSummaryOnlineActivationAction("e", "n", "x", "s", "f")))
    }
}
