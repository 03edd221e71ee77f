package com.sydaren.mobile.impl

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.hardware.biometrics.BiometricManager
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.sydaren.mobile.R
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sydaren.mobile.api.core.AuthenticatedApi
import com.sydaren.mobile.backup.BackupRepository
import com.sydaren.mobile.location.LocationHandler
import com.sydaren.mobile.vasco.pincode.PincodeDigipassMatchValidator
import com.sydaren.mobile.vasco.storage.SecureStorage
import androidx.fragment.app.Fragment
import com.sydaren.mobile.api.core.LTAuthenticatedAPIClient
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowLooper

/**
 * Security settings: the PIN row of the screen (fragment_security bound to its model) turns the
 * PIN prompt on and off, biometrics follow the model's toggle, the choice is kept in the app's
 * preferences and the switches show it.
 * Then the screen's location row, and the deactivation the screen starts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SecuritySettingsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE)

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /** The screen's model; only the backup's presence on the device is read: no server is asked. */
    private fun securityModel(
        backups: BackupService = BackupRepository(Dispatchers.Unconfined, context, AppConfig(null), FileHelper(context), unused(), prefs),
    ): BiometricSetupViewModel {
        FirebaseApp.initializeApp(context)
        val wrapper = ContextWrapper(context)
        val storage = SecureStorage(MemoryStore(), Dispatchers.Unconfined)
        val device = object : DeviceBinding { override val fingerprint = "device-42" }
        val userPrefs = UserPrefsImpl(prefs)
        val validator = PincodeDigipassMatchValidator(wrapper, storage, device, userPrefs, Dispatchers.Unconfined)
        val tracker = EventTracker(FirebaseAnalytics.getInstance(context))
        val backup = BackupViewModel(backups, unused<AuthenticatedApi>(), unused(), storage, tracker, FirebaseCrashlytics.getInstance(), prefs)
        return BiometricSetupViewModel(
            wrapper, BiometricHandlerImpl(context, prefs), LocationHandler(context), validator, userPrefs, PincodePrefsImpl(prefs),
            backup, PincodeTransactionViewModel(wrapper, unused(), tracker, validator),
        )
    }

    @Test
    fun pinAndBiometricsToggleAndTheScreenFollows() {
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        val model = securityModel()
        // The screen as SecurityFragment binds it: the content of fragment_security, bound to the model.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val root = LayoutInflater.from(activity).inflate(R.layout.fragment_security, null)
        val screen = SettingsFragmentBinding(null, root.findViewById(R.id.security_content))
        screen.lifecycleOwner = activity
        screen.setVm(model)
        fun shown(): SecurityUiData {
            ShadowLooper.idleMainLooper()
            screen.executePendingBindings()
            return model.stateFlow.value.uiData
        }
        // (available, enabled) of the biometrics the screen shows
        fun biometrics() = shown().biometricStatus.let { it.isAvailable to it.isEnabled }

        model.refresh()
        assertEquals(true to true, biometrics())
        assertFalse(screen.pincodeSwitch.isChecked)

        screen.pincodeLayout.performClick()
        assertEquals(true, shown().pincodeStatus)
        assertTrue(screen.pincodeSwitch.isChecked)
        assertEquals(true, PincodePrefsImpl(prefs).isPincodeEnabled)

        model.toggleBiometrics()
        assertEquals(true to false, biometrics())
        assertFalse(screen.biometricSwitch.isChecked)
        model.toggleBiometrics()
        screen.pincodeLayout.performClick()
        assertEquals(true to true, biometrics())
        assertFalse(shown().pincodeStatus)
        assertFalse(screen.pincodeSwitch.isChecked)
    }

    /**
     * The location row: the screen's refreshes on start keep the status the location handler
     * reported when tracking began, whichever backup check ends first; without the location
     * permission the row's tap then opens the app's settings.
     */
    @Test
    fun locationStatusOutlivesTheScreensRefreshes() {
        val checked = CompletableDeferred<Boolean>()
        val model = securityModel(object : BackupService by BackupRepository(
            Dispatchers.Unconfined, context, AppConfig(null), FileHelper(context), unused(), prefs) {
            override suspend fun hasLocalBackups() = checked.await()
        })
        // As SecurityFragment does: tracking starts with the view, the status is re-read on start.
        model.startLocationTracking()
        model.refresh()
        model.notifyStateChanged()
        checked.complete(false)
        ShadowLooper.idleMainLooper()

        model.handleLocationStatus()
        ShadowLooper.idleMainLooper()
        assertEquals(AuthAction.ResultAction.Confirmed, model.stateFlow.value.event)
    }

    /** Deactivation from the security screen: the server's deactivation transaction is loaded and, once signed, its code is sent. */
    @Test
    fun deactivationSendsTheSignedCode() {
        FirebaseApp.initializeApp(context)
        val requests = ConcurrentLinkedQueue<String>()
        val backend = LocalBackend { method, _ ->
            requests.add(method)
            if (method == "GET") 200 to """{"transactionId":"d-1","creationDate":1,"type":"NORMAL","transactionPayload":"p-1","expirationDate":2}""" else 200 to ""
        }
        try {
            val wrapper = ContextWrapper(context)
            val device = object : DeviceBinding { override val fingerprint = "device-42" }
            val validator = PincodeDigipassMatchValidator(
                wrapper, SecureStorage(MemoryStore(), Dispatchers.Unconfined), device, UserPrefsImpl(prefs), Dispatchers.Unconfined)
            val model = PincodeTransactionViewModel(wrapper, LTAuthenticatedAPIClient(backend.baseUrl, deviceConfiguration(), Dispatchers.IO),
                EventTracker(FirebaseAnalytics.getInstance(context)), validator)
            fun next(): PincodeViewState {
                val end = System.currentTimeMillis() + 5_000
                while (model.events().value == null && System.currentTimeMillis() < end) {
                    ShadowLooper.idleMainLooper()
                    Thread.sleep(10)
                }
                return model.events().value!!.peekContent().also { model.events().value = null }
            }

            model.startPayloadLoad()
            val loaded = next() as PincodeViewState.PayloadLoaded
            assertEquals("d-1", loaded.payload.transactionId)

            val signed = TransactionInfoSign.fromPayloadData(loaded.payload)
            model.onTransactionResult(Fragment(), TransactionResult.TransactionSuccess(OneTimePassword.PlainOtp("123456"), signed))
            assertEquals(PincodeViewState.Completed(true), next())
            assertEquals(listOf("GET", "POST"), requests.toList())
        } finally {
            backend.stop()
        }
    }
}
