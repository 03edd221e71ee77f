package com.sydaren.mobile.ui.onlineActivation.remoteid

import android.os.Looper
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.SydaRenMobile.R
import com.sydaren.mobile.api.generated.models.videoid.LTVIDVideoInfoDataResponse
import com.sydaren.mobile.impl.LocalBackend
import com.sydaren.mobile.impl.await
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.ui.onlineActivation.fragments.startremoteid.StartRemoteIdFragment
import com.sydaren.mobile.ui.onlineActivation.fragments.videoid.VideoIdFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The native remote identification starts on its start screen, whose button leads to the
 * identification code (a code the server doesn't know gives its answer in a dialog); an identification still to be made goes on to its consents, pre-checked
 * when the server holds them; accepted consents of an IQP identification open its web page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = DeviceOrderApp::class,
    // Its own sandbox: the video identification client keeps the first base URL it reads.
    instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX, "com.sydaren.mobile.ui.onlineActivation.remoteid.RemoteIdentificationTest"],
)
class RemoteIdentificationTest {
    private val activity = Robolectric.buildActivity(RemoteIdentificationActivity::class.java).setup().get()
    private val host = activity.supportFragmentManager.findFragmentById(R.id.remote_id_nav_host_fragment) as NavHostFragment

    private fun shown() = host.childFragmentManager.primaryNavigationFragment!!

    @Test
    fun startsOnTheStartScreenThatLeadsToTheCode() {
        assertEquals(R.id.startRemoteIdentificationFragment, host.navController.currentDestination!!.id)
        assertTrue(shown() is StartRemoteIdFragment)

        shown().requireView().findViewById<Button>(R.id.start_remote_id_continue).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(shown() is VideoIdFragment)
    }

    @Test
    fun unknownCodeShowsTheServersAnswer() {
        activity.findViewById<Button>(R.id.start_remote_id_continue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.video_id_input).setText("v-404")
        activity.findViewById<Button>(R.id.video_id_continue).performClick()

        val dialog = backend.await { ShadowDialog.getLatestDialog() as AlertDialog? }
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains("404"))
    }

    @Test
    fun identificationInProgressOpensItsConsents() {
        activity.onVideoInfoReceived("v-1", LTVIDVideoInfoDataResponse("bank", true, "ID_IN_PROGRESS"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.videoIdConsentsFragment, host.navController.currentDestination!!.id)
        assertTrue(shown().requireView().findViewById<CheckBox>(R.id.consent_third).isChecked)
        assertTrue(shown().requireView().findViewById<Button>(R.id.consents_accept).isEnabled)
    }

    @Test
    fun acceptedIqpIdentificationOpensItsPage() {
        val page = "https://iqp.example/ident/v-2"
        activity.onConsentsAccepted("v-2", LTVIDVideoInfoDataResponse("bank", true, "ID_IN_PROGRESS", "ID-2", "IQP", "de", page))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.videoWebIQPFragment, host.navController.currentDestination!!.id)
        assertTrue(shadowOf(shown().requireView().findViewById<WebView>(R.id.webview)).lastLoadedUrl.contains(page))
    }

    companion object {
        private val backend = LocalBackend { _, _ -> 404 to "" }

        @BeforeClass @JvmStatic
        fun pointTheAppAtTheBackend() {
            System.setProperty("basePath", backend.baseUrl)
            System.setProperty("com.sydaren.mobile.api.generated.baseUrl", backend.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stop() {
            System.clearProperty("basePath")
            System.clearProperty("com.sydaren.mobile.api.generated.baseUrl")
            backend.stop()
        }
    }
}
