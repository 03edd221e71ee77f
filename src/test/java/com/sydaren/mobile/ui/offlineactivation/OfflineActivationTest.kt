package com.sydaren.mobile.ui.offlineactivation

import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.SydaRenMobile.R
import com.cyvevex.digipass.sdk.utils.utilities.sc.UtilitiesSDKSecureChannelMessage
import com.cyvevex.digipass.sdk.utils.utilities.sc.UtilitiesSDKSecureChannelMessageGenerator
import com.sydaren.mobile.exceptions.LocalizedError
import com.sydaren.mobile.impl.ActivationCodeInputFragment
import com.sydaren.mobile.impl.ActivationCompleteFragment
import com.sydaren.mobile.impl.ActivityActivationStepsBinding
import com.sydaren.mobile.impl.BiometricsSwitchBinding
import com.sydaren.mobile.impl.OtpInputFragment
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.ui.activity.ActivationStepsActivity
import com.sydaren.mobile.ui.activity.QRCodeScannerActivity
import com.sydaren.mobile.ui.fragments.biometrics.BiometricsUsageFragment
import com.sydaren.mobile.ui.fragments.pincode.PinCodeCreationFragment
import com.sydaren.mobile.ui.fragments.pincode.PinCodeVerificationFragment
import com.sydaren.mobile.ui.offlineactivation.OfflineActivationActivityPresenter.ActivationStep
import java.math.BigInteger
import java.nio.ByteBuffer
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.util.encoders.Hex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Offline activation: the scanned licence gives the device code, the bank's activation message for it
 * the instance, the PIN (handed over as the PIN screens hand it) activates it through the Digipass vectors,
 * and the code shown is the bank's one-time code; the bank's side is computed here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX, "com.sydaren.mobile.ui.offlineactivation.OfflineActivationTest"])
class OfflineActivationTest {
    private val serial = "1985600042"
    private val licenceKey = ByteArray(39) { (it * 3).toByte() }
    private val otpSecret = ByteArray(20) { (it * 7 + 1).toByte() }
    private val nonce = byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8)

    companion object {
        /** The app reads its configuration once, as it starts. */
        @BeforeClass @JvmStatic
        fun configure() {
            // Static vector: version 1, 8-digit codes, 3 PIN tries, PIN of 4 digits at least.
            System.setProperty("digipass.staticVector", "01080304")
        }
    }

    @Test
    fun licenceAndInstanceScansLeadThroughThePinToTheBanksCode() {
        val activity = Robolectric.buildActivity(OfflineActivationActivity::class.java).setup().get()

        scanned(activity, ActivationStep.LICENCE_CODE, message(0, licenceKey))
        val codeScreen = waitFor<ActivationCodeInputFragment>(activity)
        val deviceCode = codeScreen.requireView().findViewById<TextView>(R.id.activation_code).text.toString()
        click(codeScreen, R.id.button_continue)

        val deviceNonce = BigInteger(deviceCode).toByteArray().let { it.copyOfRange(maxOf(0, it.size - 6), it.size) }
        scanned(activity, ActivationStep.INSTANCE_CODE, activationMessage(ByteArray(6 - deviceNonce.size) + deviceNonce))
        val instanceScreen = waitFor<OtpInputFragment>(activity)
        assertEquals(serial, instanceScreen.requireView().findViewById<TextView>(R.id.activation_code).text.toString())
        click(instanceScreen, R.id.button_continue)

        // The device offers biometrics: the user turns them down and goes on to the PIN.
        val biometrics = waitFor<BiometricsUsageFragment>(activity)
        val binding = DataBindingUtil.getBinding<BiometricsSwitchBinding>(biometrics.requireView())!!
        binding.mSwitch.isChecked = false
        binding.mCheckedClickListener.onClick(binding.actionButton)
        waitFor<PinCodeCreationFragment>(activity)
        val pin = "2580".toByteArray()
        // The PIN screens' results, as they give them.
        activity.supportFragmentManager.setFragmentResult("KEY_RESULT_SUCCESS_PinCodeCreationFragment",
            bundleOf("ResultPincode_RESULT_KEY" to PinCodeCreationFragment.Companion.ResultPincode(pin)))
        waitFor<PinCodeVerificationFragment>(activity)
        activity.supportFragmentManager.setFragmentResult("KEY_RESULT_SUCCESS_PinCodeVerificationFragment",
            bundleOf("ResultPincode_RESULT_KEY" to PinCodeVerificationFragment.Companion.ResultPincode(pin)))

        val otpScreen = waitFor<ActivationCodeInputFragment>(activity)
        assertEquals(hotp(0), otpScreen.requireView().findViewById<TextView>(R.id.activation_code).text.toString())
        click(otpScreen, R.id.button_continue)
        waitFor<ActivationCompleteFragment>(activity)
    }

    /** The biometrics step brought back after the process ended still shows the prompt when the user takes them. */
    @Test
    fun biometricsStepRestoredAfterTheProcessEndedShowsThePrompt() {
        val controller = Robolectric.buildActivity(OfflineActivationActivity::class.java).setup()
        val activity = controller.get()
        scanned(activity, ActivationStep.LICENCE_CODE, message(0, licenceKey))
        val codeScreen = waitFor<ActivationCodeInputFragment>(activity)
        val deviceCode = codeScreen.requireView().findViewById<TextView>(R.id.activation_code).text.toString()
        click(codeScreen, R.id.button_continue)
        val deviceNonce = BigInteger(deviceCode).toByteArray().let { it.copyOfRange(maxOf(0, it.size - 6), it.size) }
        scanned(activity, ActivationStep.INSTANCE_CODE, activationMessage(ByteArray(6 - deviceNonce.size) + deviceNonce))
        click(waitFor<OtpInputFragment>(activity), R.id.button_continue)
        waitFor<BiometricsUsageFragment>(activity)

        // The process ends while the step is shown; the system brings the activity back from its saved state.
        val state = Bundle()
        controller.pause().stop().saveInstanceState(state).destroy()
        BiometricsUsageFragment::class.java.getDeclaredField("listener").apply { isAccessible = true }.set(null, null)
        val restored = Robolectric.buildActivity(OfflineActivationActivity::class.java).setup(state).get()

        val biometrics = waitFor<BiometricsUsageFragment>(restored)
        val binding = DataBindingUtil.getBinding<BiometricsSwitchBinding>(biometrics.requireView())!!
        binding.mSwitch.isChecked = true
        binding.mCheckedClickListener.onClick(binding.actionButton)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(biometrics.childFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment"))
    }

    /** The steps screen starts the activation once the permissions it asks for are granted. */
    @Test
    fun stepsScreenStartsTheActivationWithItsPermissions() {
        val steps = Robolectric.buildActivity(ActivationStepsActivity::class.java).setup().get()
        shadowOf(steps.application).grantPermissions(*steps.permissions)
        DataBindingUtil.getBinding<ActivityActivationStepsBinding>(steps.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
            .requestPermissionsButton.performClick()

        val started = shadowOf(steps).nextStartedActivityForResult
        assertEquals(OfflineActivationActivity::class.java.name, started.intent.component?.className)
        assertEquals(1, started.requestCode)

        // An activation that ends in an error hands it back; the steps screen builds its dialog from it.
        val offline = Robolectric.buildActivity(OfflineActivationActivity::class.java, started.intent).get()
        offline.onError(LocalizedError.fromException(IllegalStateException()))
        shadowOf(steps).receiveResult(started.intent, shadowOf(offline).resultCode, shadowOf(offline).resultIntent)
        assertNotNull(steps.dialog)
    }

    /** Checks the scan the step started and hands back [code] as its result. */
    private fun scanned(activity: OfflineActivationActivity, step: ActivationStep, code: String) {
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(QRCodeScannerActivity::class.java.name, scan.intent.component?.className)
        assertEquals(step.ordinal, scan.requestCode)
        // The scanner reads the code and hands it back.
        val scanner = Robolectric.buildActivity(QRCodeScannerActivity::class.java, scan.intent).get()
        scanner.onCodeScanned(code)
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
    }

    private fun click(fragment: Fragment, id: Int) {
        fragment.requireView().findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The Digipass work runs off the main thread: waits until the step's screen is shown. */
    private inline fun <reified T : Fragment> waitFor(activity: OfflineActivationActivity): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            val shown = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
            if (shown?.javaClass == T::class.java && shown!!.isResumed) return shown as T
            Thread.sleep(20)
        }
        error("${T::class.simpleName} not shown: ${activity.supportFragmentManager.findFragmentById(R.id.fragment_container)}, finishing ${activity.isFinishing}")
    }

    /** The bank's activation message: the OTP secret under HMAC(licence key, device nonce), and its check. */
    private fun activationMessage(deviceNonce: ByteArray): String {
        val key = hmac("HmacSHA256", licenceKey.copyOf(32), deviceNonce).copyOf(16)
        val encrypted = Cipher.getInstance("AES/CTR/NoPadding").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(nonce.copyOf(16)))
            doFinal(otpSecret)
        }
        return message(1, encrypted + hmac("HmacSHA256", key, otpSecret).copyOf(8))
    }

    private fun message(type: Int, body: ByteArray): String =
        UtilitiesSDKSecureChannelMessageGenerator.generateSecureChannelMessage(UtilitiesSDKSecureChannelMessage().apply {
            protocolVersion = 1
            messageType = type.toByte()
            protectionType = 0
            authenticationTag = "0000000000000000"
            serialNumber = serial
            this.nonce = Hex.toHexString(this@OfflineActivationTest.nonce)
            this.body = Hex.toHexString(body)
        }).secureChannelMessage

    private fun hotp(counter: Long): String {
        val mac = hmac("HmacSHA1", otpSecret, ByteBuffer.allocate(8).putLong(counter).array())
        val offset = mac[19].toInt() and 0x0F
        return ((ByteBuffer.wrap(mac, offset, 4).int and 0x7FFFFFFF) % 100_000_000).toString().padStart(8, '0')
    }

    private fun hmac(algorithm: String, key: ByteArray, data: ByteArray) =
        Mac.getInstance(algorithm).run { init(SecretKeySpec(key, algorithm)); doFinal(data) }
}
