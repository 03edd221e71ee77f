package com.sydaren.mobile.ui.onlineActivation

import com.sydaren.mobile.api.model.ActivationData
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

/** J6: the legacy online activation presenter leads user id -> terms -> activation code -> PIN and restores a saved step. */
class OnlineActivationPresenterTest {
    private val calls = mutableListOf<String>()

    private inline fun <reified T> fake(crossinline answer: (String, List<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args?.toList().orEmpty())
        } as T

    private val view = fake<ActivationContract.View> { name, args -> calls += "$name${args.filter { it !is ActivationData }}"; null }
    private val data = ActivationData("user1", "hash", 1, 7)
    private val storage = ActivationStorage(MemoryStore(), Dispatchers.Unconfined)
    private val controller = ActivationController.Impl(storage, fake<ResponseSource>(), fake<UserPrefs>(), fake<PincodePrefs>())
    private val presenter = OnlineActivationActivityPresenter(
        { deviceKey, listener, _ -> listener.onLicenceCodeScanned("licence-$deviceKey") },
        fake<InstanceScanContract.InstanceScanner>(),
        { LicenseStatusHolder.Status(false, false) },
        storage, controller, fake(),
    )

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
}
