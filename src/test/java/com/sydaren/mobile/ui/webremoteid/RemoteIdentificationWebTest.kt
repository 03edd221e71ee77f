package com.sydaren.mobile.ui.webremoteid

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.squareup.moshi.adapter
import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.videoid.LTVIDVideoInfoDataResponse
import com.sydaren.mobile.impl.JsonMapper
import com.sydaren.mobile.impl.VideoIdEvent
import com.sydaren.mobile.impl.VideoIdViewModel
import com.sydaren.mobile.start.DeviceOrderApp
import de.valvidex.sdk.Activities.entry.Activities_EntryActivity
import de.valvidex.sdk.IDnowSDK
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The web identification screen, opened as the main screen opens it, hands the info of an
 * IDNOW identification (what its view model fetches, see VideoIdViewModelTest) to the
 * identification SDK, whose entry screen starts with the identification's token and language.
 * (The app's HTTP client speaks TLS only, so the page's fetch can't reach a local server here.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class RemoteIdentificationWebTest {
    @OptIn(ExperimentalStdlibApi::class)
    @Test
    fun idnowIdentificationStartsTheSdkEntry() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RemoteIdentificationWebActivity::class.java)
        val activity = Robolectric.buildActivity(RemoteIdentificationWebActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single { it is VideoIdWebViewFragment }
        val info = JsonMapper.instance().adapter<LTVIDVideoInfoDataResponse>().fromJson(
            """{"createdBy":"bank","hasConsents":true,"status":"CREATED","identId":"ID-7","trustProviderId":"idnow","preferredLang":"fr"}"""
        )!!

        ViewModelProvider(fragment)[VideoIdViewModel::class.java].state.update { it.copy(event = VideoIdEvent.Completed(info)) }
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Activities_EntryActivity::class.java.name, started.intent.component!!.className)
        assertEquals(IDnowSDK.REQUEST_ID_SDK, started.requestCode)
        assertEquals("ID-7", IDnowSDK.getTransactionToken())
        assertEquals("fr", IDnowSDK.language)
    }

    /** Closing the screen releases its page, so the page's camera stream ends with it. */
    @Test
    fun closingTheScreenReleasesThePage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RemoteIdentificationWebActivity::class.java)
        val controller = Robolectric.buildActivity(RemoteIdentificationWebActivity::class.java, intent).setup()
        val web = controller.get().findViewById<WebView>(R.id.web_view)

        controller.destroy()

        assertNull(shadowOf(web).webChromeClient)
    }
}
