package com.sydaren.mobile.ui.onlineActivation

import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.api.model.Challenge
import com.sydaren.mobile.impl.ActivationContract
import com.sydaren.mobile.impl.ActivationStorage
import com.sydaren.mobile.impl.InstanceScanContract
import com.sydaren.mobile.impl.LicenceScanContract
import com.sydaren.mobile.impl.LicenseStatusHolder
import com.sydaren.mobile.impl.MemoryStore
import com.sydaren.mobile.impl.PincodePrefs
import com.sydaren.mobile.impl.ReplacementRequest
import com.sydaren.mobile.impl.ResponseSource
import com.sydaren.mobile.impl.UserPrefs
import com.sydaren.mobile.ui.onlineActivation.OnlineActivationActivityPresenter.ActivationStep
import com.sydaren.mobile.vasco.activation.ActivationController
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

/** The legacy online activation presenter leads user id -> terms -> activation code -> PIN, restores a saved step, and resumes an SMS link step from the activation controller. */
class OnlineActivationPresenterTest {
    private val calls = mutableListOf<String>()

    private inline fun <reified T> fake(crossinline answer: (String, List<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args?.toList().orEmpty())
        } as T

    private val view = fake<ActivationContract.View> { name, args -> calls += "$name${args.filter { it is String || it is Int }}"; null }
    private val data = ActivationData("user1", "hash", 1, 7)
    private val storage = ActivationStorage(MemoryStore(), Dispatchers.Unconfined)
    private val controller = ActivationController.Impl(storage, fake<ResponseSource>(), fake<UserPrefs>(), fake<PincodePrefs>())
    private fun presenter() = OnlineActivationActivityPresenter(
        fake<LicenceScanContract.LicenceScanner> { _, args -> (args[1] as LicenceScanContract.LicenceScanListener).onLicenceCodeScanned("licence-${args[0]}") },
        fake<InstanceScanContract.InstanceScanner>(),
        fake<LicenseStatusHolder.StatusProvider> { _, _ -> LicenseStatusHolder.Status(false, false) },
        storage, controller, fake(),
    )
    private val presenter = presenter()

    @Test
    fun stepsFromUserIdToPinAndBack() {
        presenter.attachView(view, null)
        presenter.onLicenseActivation("user1", ReplacementRequest(data, "dk1"), true)
        assertEquals(ActivationStep.TERMS_AND_CONDITIONS, presenter.currentStep())
        assertFalse(presenter.handleBack())

        presenter.onActivationCodeEntered("123456")
        assertEquals(ActivationStep.ACTIVATION_CODE, presenter.currentStep())
        val saved = presenter.createLightState()

        presenter.onPinOrBiometricsRequested()
        assertTrue(presenter.handleBack())
        assertEquals(listOf("showUserId[]", "showTermsAndConditions[]", "showActivationCode[user1, licence-dk1]", "showPinCode[2]", "showBackConfirmation[]"), calls)

        presenter.detachView()
        calls.clear()
        presenter.attachView(view, saved)
        assertEquals(listOf("showActivationCode[user1, licence-dk1]"), calls)
    }

    @Test
    fun smsLinkStepResumesFromTheControllersState() {
        presenter.attachView(view, null)
        presenter.onSmsChallengeReceived(ReplacementRequest(data, "dk1"), Challenge.SmsChallenge("123", "LINK", 20, null))
        assertEquals(listOf("showUserId[]", "showSmsLinkSent[]", "showSmsVerification[dk1]"), calls)

        calls.clear()
        val resumed = presenter()
        resumed.attachView(view, null)
        assertTrue(resumed.isSmsLinkStep)
        assertEquals(listOf("showSmsVerification[dk1]"), calls)
    }
}
