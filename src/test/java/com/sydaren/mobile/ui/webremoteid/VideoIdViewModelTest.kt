package com.sydaren.mobile.ui.webremoteid

import android.app.Application
import com.sydaren.mobile.impl.LocalBackend
import com.sydaren.mobile.impl.NavigationDecision
import com.sydaren.mobile.impl.VideoIdEvent
import com.sydaren.mobile.impl.VideoIdInfoApi
import com.sydaren.mobile.impl.VideoIdViewModel
import java.util.concurrent.ConcurrentLinkedQueue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * When the identification page moves on to one identification, the web screen's view model
 * stops the page, asks the server for that identification's info and hands it to the host, which
 * starts the provider's flow; links to other hosts go to the browser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoIdViewModelTest {
    private val paths = ConcurrentLinkedQueue<String>()
    private val backend = LocalBackend { _, path ->
        paths.add(path)
        200 to """{"createdBy":"bank","hasConsents":true,"status":"CREATED","identId":"ID-7","trustProviderId":"IDNOW"}"""
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun identificationPageFetchesItsInfoForTheHost() {
        val viewModel = VideoIdViewModel(VideoIdInfoApi(backend.baseUrl))

        assertEquals(NavigationDecision.OPEN_EXTERNALLY, viewModel.resolveNavigation("https://elsewhere.example/help"))
        assertEquals(NavigationDecision.STOP, viewModel.resolveNavigation(backend.baseUrl + "primui/identification/v-42"))

        val end = System.currentTimeMillis() + 5_000
        while (viewModel.state.value.event == null && viewModel.state.value.error == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        val info = (viewModel.state.value.consumeEvent() as VideoIdEvent.Completed).result
        assertEquals("ID-7", info.identId)
        assertEquals(listOf("/primui/identification/v-42/info"), paths.toList())
    }
}
