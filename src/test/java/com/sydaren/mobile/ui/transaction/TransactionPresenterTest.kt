package com.sydaren.mobile.ui.transaction

import android.net.Uri
import com.google.firebase.analytics.FirebaseAnalytics
import com.sydaren.mobile.exceptions.LocalizedError
import com.sydaren.mobile.impl.ActivationStorage
import com.sydaren.mobile.impl.AppEnvironment
import com.sydaren.mobile.impl.CertificateService
import com.sydaren.mobile.impl.ConfigRepository
import com.sydaren.mobile.impl.EventLogger
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.MemoryStore
import com.sydaren.mobile.impl.UriParser
import com.sydaren.mobile.vasco.model.Transaction
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/**
 * The legacy transaction screen's presenter shows a loaded transaction, generates the OTP
 * with the screen's challenge once auto-submit is set, and a screen rebuilt from its saved state
 * shows the same OTP again.
 */
class TransactionPresenterTest {
    private val transaction = Transaction()

    /** The Digipass service: a transaction for any challenge, the OTP "123456" for any challenge. */
    private val client = object : CertificateService.Client {
        var otpChallenge: ByteArray? = null

        override fun loadTransaction(challenge: String, transactionCallback: CertificateService.TransactionCallback, otpCallback: CertificateService.OtpCallback) =
            transactionCallback.onTransactionLoaded(transaction)

        override fun generateOtp(challenge: ByteArray, autoSubmit: Boolean, transactionCallback: CertificateService.TransactionCallback, otpCallback: CertificateService.OtpCallback) {
            otpChallenge = challenge
            otpCallback.onOtpEntered("123456")
        }
    }

    private class Screen : TransactionActivityContract.TransactionView {
        val shown = mutableListOf<Any?>()

        override fun beginTransaction() { shown += "scan" }
        override fun getChallenge() = byteArrayOf(1, 2, 3)
        override fun hasPendingTransaction() = true
        override fun onReady() {}
        override fun openUri(uri: Uri) {}
        override fun showError(error: LocalizedError?) { shown += error }
        override fun showFallback() {}
        override fun showInvalidUri() {}
        override fun showOtp(otp: String?) { shown += otp }
        override fun showTransactionDetails(transaction: Transaction?) { shown += transaction }
    }

    private fun presenter() = TransactionPresenter(
        client,
        ActivationStorage(MemoryStore(), Dispatchers.Unconfined),
        object : ConfigRepository { override fun isConfigured() = true },
        object : AppEnvironment {},
        object : EventLogger {},
        EventTracker(FirebaseAnalytics.getInstance(null)),
        object : UriParser {
            override fun isValid(uri: Uri) = false
            override fun getCaller(uri: Uri) = ""
            override fun getPayload(uri: Uri) = ""
            override fun buildErrorUri(uri: Uri, code: Int) = uri
            override fun buildReturnUri(uri: Uri) = uri
            override fun buildOtpUri(uri: Uri, otp: String) = uri
        },
    )

    @Test
    fun loadedTransactionGetsItsOtpWhichTheSavedStateShowsAgain() {
        val presenter = presenter()
        val screen = Screen()
        presenter.bind(screen, null)
        presenter.fetchTransaction("challenge")
        presenter.setAutoSubmit(true)

        assertEquals(listOf("scan", transaction, "123456"), screen.shown)
        assertArrayEquals(byteArrayOf(1, 2, 3), client.otpChallenge)

        val rebuilt = Screen()
        presenter().bind(rebuilt, presenter.state)
        assertEquals(listOf<Any?>("123456"), rebuilt.shown)
        assertSame(TransactionPresenter.TransactionStep.OTP, presenter.state.step)
    }
}
