package com.sydaren.mobile.ui.fragments.certificatedetails

import android.app.Application
import android.content.ContextWrapper
import com.sydaren.mobile.api.core.LTAuthenticatedAPIClient
import com.sydaren.mobile.impl.LocalBackend
import com.sydaren.mobile.impl.OneTimePassword
import com.sydaren.mobile.impl.TransactionResult
import com.sydaren.mobile.impl.deviceConfiguration
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The certificate screen's model asks the server for the certificate transaction; once the
 * user has signed it, it sends the one-time code and shows the certificate the server returns.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CertificateDetailsViewModelTest {
    private val requests = ConcurrentLinkedQueue<String>()
    private val backend = LocalBackend { method, _ ->
        requests.add(method)
        if (method == "GET") 200 to """{"transactionId":"c-1","creationDate":1,"type":"NORMAL","transactionPayload":"p-1","expirationDate":2}"""
        else 200 to """{"pem":"$PEM","status":"ACT","userId":"u-1","certificateLevelLabel":"L1"}"""
    }
    private val viewModel = CertificateDetailsViewModel(
        ContextWrapper(RuntimeEnvironment.getApplication()),
        LTAuthenticatedAPIClient(backend.baseUrl, deviceConfiguration(), Dispatchers.IO)
    )

    @After
    fun stop() = backend.stop()

    private fun awaitState(): CertificateDetailsState {
        val end = System.currentTimeMillis() + 5_000
        while (viewModel.state.value == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return viewModel.state.value!!.data.also { viewModel.state.value = null }
    }

    private fun sign(transactionId: String) = viewModel.onTransactionResult(
        androidx.fragment.app.Fragment(),
        TransactionResult.TransactionSuccess(OneTimePassword.PlainOtp("123456"), TransactionInfoSign.createDefaultOtp("p-1", null).copy(transactionId = transactionId))
    )

    @Test
    fun signedTransactionShowsTheCertificate() {
        viewModel.onRetry()
        assertEquals("c-1", (awaitState() as CertificateDetailsState.ReceivedTransaction).webTransaction.transactionId)
        assertTrue(viewModel.certificateMissing.get())

        sign("c-1")
        assertEquals(CertificateDetailsState.SuccessState, awaitState())
        assertEquals(listOf("GET", "POST"), requests.toList())
        assertTrue(viewModel.certificateActive.get())
        assertEquals("1234", viewModel.certificateInfo.value!!.serialNumber)
        assertTrue(viewModel.validityPeriod.value!!.isNotEmpty())
    }

    /** A code signed for another transaction than the one this screen asked for is not sent. */
    @Test
    fun codeOfAnotherTransactionIsNotSent() {
        viewModel.onRetry()
        awaitState()

        sign("other")
        assertTrue(awaitState() is CertificateDetailsState.Error)
        assertEquals(1, requests.size)
    }

    companion object {
        const val PEM = "-----BEGIN CERTIFICATE-----\\n" +
            "MIIBfTCCASOgAwIBAgICEjQwCgYIKoZIzj0EAwIwHTEMMAoGA1UEAwwDdS0xMQ0wCwYDVQQKDARUZXN0MB4XDTI2MTIxNTE3MDEyOVoXDTM2MTIxMjE3MDEyOVowHTEM" +
            "MAoGA1UEAwwDdS0xMQ0wCwYDVQQKDARUZXN0MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEx+SYIvy6dIlqnKzZUCDAQjU6SrsQhEEOabS8Wi6xiiKAq3ztwYdMrSjY" +
            "3aWwvs6Y90Q/uN9T9+PyuJ6vBawXl6NTMFEwHQYDVR0OBBYEFJnmE9bP7fTu/fzCjx3VoZLHDiuYMB8GA1UdIwQYMBaAFJnmE9bP7fTu/fzCjx3VoZLHDiuYMA8GA1Ud" +
            "EwEB/wQFMAMBAf8wCgYIKoZIzj0EAwIDSAAwRQIgPnk/6vwsw3HLoKV6moSs3bRhcKMIuxAPP0GNEOkMUVoCIQDEKCkUEC+cjfwBiSR8tTjVWYSiGlK7FjfTbGv123a3" +
            "0w==\\n-----END CERTIFICATE-----"
    }
}
