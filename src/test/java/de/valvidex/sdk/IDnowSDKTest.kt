package de.valvidex.sdk

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import de.valvidex.sdk.Activities.entry.Activities_EntryActivity
import de.valvidex.sdk.Activities.entry.EntryEvent
import de.valvidex.sdk.Activities.entry.EntryViewModel
import de.valvidex.sdk.Activities.instasign.VerifyIdActivity
import de.valvidex.sdk.network.IDNowDefaultTrustManager
import de.valvidex.sdk.util.IDnowErrorCode
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig
import strings.StringDecoder

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class IDnowSDKTest {

    /** The host app's call sequence starts the entry screen, which answers the host with a result. */
    @Test
    fun startFromHostActivityRunsEntryAndReturnsResult() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        IDnowSDK.getInstance().initialize(host, "company", "de")
        IDnowSDK.disableLogging()
        IDnowSDK.setTransactionToken("TOKEN-1")
        IDnowSDK.setShowVideoOverviewCheck(true, host)
        IDnowSDK.setShowErrorSuccessScreen(false, host)
        IDnowSDK.getInstance().start("TOKEN-1")

        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(2, started.requestCode)
        assertEquals(Activities_EntryActivity::class.java.name, started.intent.component!!.className)

        // No identification server and no live video in this build: the entry ends as failed.
        val entry = Robolectric.buildActivity(Activities_EntryActivity::class.java, started.intent).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        while (!entry.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(entry.isFinishing)
        assertEquals(1, shadowOf(entry).resultCode)
        assertEquals(
            entry.getString(IDnowSDK.MESSAGE_ID_FAILED),
            shadowOf(entry).resultIntent.getStringExtra(StringDecoder.decode(35284))
        )
    }

    /** A result code 0 from the identification falls back to the stored code, here a cancel. */
    @Test
    fun zeroResultDeliversStoredCancelWithToken() {
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        IDnowSDK.getInstance().initialize(host, "company", "de")
        IDnowSDK.setTransactionToken("TOKEN-2")
        IDnowSDK.updateResultCode(3)
        val viewModel = EntryViewModel(app)

        runBlocking { viewModel.onActivityResult(ActivityResult(0, null)) }

        val event = viewModel.events.replayCache.last() as EntryEvent.NavigateBack
        assertEquals(3, event.resultCode)
        assertEquals("TOKEN-2", event.data!!.getStringExtra(StringDecoder.decode(35285)))
        assertEquals(app.getString(IDnowSDK.MESSAGE_USER_CANCELED), event.data!!.getStringExtra(StringDecoder.decode(35284)))
    }

    /** An expired document offers no way to continue; quitting reports an error with its code. */
    @Test
    fun expiredDocumentQuitReportsErrorCode() {
        Config.INSTANTERROR_TYPE = "USER_ID_DOCUMENT_EXPIRED_NO_FALLBACK"
        try {
            val activity = Robolectric.buildActivity(VerifyIdActivity::class.java).setup().get()
            assertEquals(View.GONE, activity.findViewById<View>(R.id.continueInstantButton).visibility)
            assertEquals(
                activity.getString(R.string.idnow_instant_error_title),
                activity.findViewById<TextView>(R.id.verifyTitle).text.toString()
            )

            activity.findViewById<View>(R.id.quitInstantButton).performClick()

            assertEquals(1, shadowOf(activity).resultCode)
            assertEquals(
                IDnowErrorCode.IDnowInstantSignDocumentExpired,
                shadowOf(activity).resultIntent.getSerializableExtra("resultErrorCode")
            )
        } finally {
            Config.INSTANTERROR_TYPE = ""
        }
    }

    /** A server certificate the system does not trust is refused even when the host's provider accepts it. */
    @Test
    fun providerAcceptedCertificateStillNeedsSystemTrust() {
        val selfSigned = CertificateFactory.getInstance("X.509").generateCertificate(
            """
            -----BEGIN CERTIFICATE-----
            MIIBfzCCASWgAwIBAgIUeP2F49TpXyzyCYh6/04M9VP6/qkwCgYIKoZIzj0EAwIw
            FDESMBAGA1UEAwwJbG9jYWxob3N0MCAXDTI2MTIxOTE5MzA0NFoYDzIxMjYxMTI1
            MTkzMDQ0WjAUMRIwEAYDVQQDDAlsb2NhbGhvc3QwWTATBgcqhkjOPQIBBggqhkjO
            PQMBBwNCAAQH3Wryoq8yJcitsUcb+utxKZE7/1j+G0CTTM5YXuF9nRGLQb/jCOjH
            3gHtR71PtjGxOCuAFio+vGpJEwD/2ZACo1MwUTAdBgNVHQ4EFgQU1hICK0ifi/QL
            gPvLujU94ELM4zQwHwYDVR0jBBgwFoAU1hICK0ifi/QLgPvLujU94ELM4zQwDwYD
            VR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNIADBFAiEAlVWdYrv41qbvpdVGY/kX
            agcmjF+g5uqo2rWSCrGju5kCIGXLkJ7VCQXit5LoZ1l4aP8D3wm5+YMIsDUk0b31
            aCv/
            -----END CERTIFICATE-----
            """.trimIndent().byteInputStream()
        ) as X509Certificate
        Config.CERTIFICATE_PROVIDER = object : CertificateProvider {
            override fun featureServerCert() = true
            override fun featureFingerPrint() = false
            override fun provideServerFingerPrintByteStreams() = arrayOf<ByteArray>()
            override fun verifyServerCertificate(certificate: ByteArray) = true
        }
        try {
            assertThrows(CertificateException::class.java) {
                IDNowDefaultTrustManager().checkServerTrusted(arrayOf(selfSigned), "ECDHE_ECDSA")
            }
        } finally {
            Config.CERTIFICATE_PROVIDER = null
        }
    }
}
