package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment
import com.sydaren.mobile.api.core.LTTransactionAPIClient
import com.sydaren.mobile.transaction.model.BusinessTransactionType
import com.sydaren.mobile.transaction.model.SensitivityLevel
import com.sydaren.mobile.vasco.model.Transaction
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import com.sydaren.mobile.transaction.model.ValidationSteps
import com.sydaren.mobile.ui.transaction.TransactionRejectionMode
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager
import java.security.Signature
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The signing sheet's rules: a rejection that needs no authentication goes out with no code
 * and asks for no PIN; confirming a sensitive transaction shows its warning first, and only once
 * the user goes on does the sheet ask for the PIN.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignScreenViewModelTest {
    private val backend = LocalBackend { _, _ -> 500 to "" }

    /** The secure message reader of the device: the payload reads as an empty transaction. */
    private val messages = object : MessageApi {
        override suspend fun decodeTransaction(payload: String) = Result.success(Transaction())
        override suspend fun signTransaction(payload: String, pin: ByteArray, isUsingBiometry: Boolean) =
            Result.success("000000")
    }

    /** Any request for the user's PIN or biometrics fails the test. */
    private val noAuthentication = object : TransactionIdentityAuthenticationManager {
        override fun getSignSecretType() = TransactionIdentityAuthenticationManager.SignSecretType.PINCODE
        override suspend fun getBiometricSignature(): Signature? = null
        override suspend fun biometrySecretAreMatching(signature: Signature): Boolean? = null
        override fun authenticate(
            fragment: Fragment,
            callback: TransactionIdentityAuthenticationManager.IdentityCheckCallback,
            reminder: Reminder?,
        ) = throw AssertionError("authentication asked")
    }

    private val viewModel = SignScreenViewModel(
        messages,
        noAuthentication,
        SubViewModel(LTTransactionAPIClient(backend.baseUrl, deviceConfiguration(), Dispatchers.IO)),
    )

    @After
    fun stop() = backend.stop()

    private fun open(level: SensitivityLevel): TransactionInfoSign {
        val transaction = TransactionInfoSign(
            BusinessTransactionType.Normal, ValidationSteps.Otp, level, "t-1", "payload",
            null, null, null, null,
        )
        viewModel.initialize(transaction, TransactionRejectionMode.NOT_AUTHENTICATED, IntegrationMode.Normal, null, false)
        return transaction
    }

    private fun event() = viewModel.uiState.value.consumeEvent()

    @Test
    fun rejectionWithoutAuthenticationSendsNoCode() {
        val transaction = open(SensitivityLevel.Low(null))

        viewModel.submitDecision(Fragment(), SignScreenViewModel.Decision.REJECT)

        assertEquals(TransactionEvent.Reject(transaction, OneTimePassword.PlainOtp("")), event())
    }

    @Test
    fun sensitiveTransactionWarnsBeforeAskingForThePin() {
        open(SensitivityLevel.High("UmVhc29u"))

        viewModel.onPrimaryButtonClick()
        val warning = event()
        assertTrue(warning is TransactionEvent.DisplaySensitivityWarning)
        assertEquals("Reason", (warning as TransactionEvent.DisplaySensitivityWarning).level.reason)

        viewModel.onConfirmed(Fragment())
        assertTrue(event() is TransactionEvent.Pending)
    }
}
