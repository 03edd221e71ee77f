package com.sydaren.mobile.start

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sun.net.httpserver.HttpServer
import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.ui.activity.MandatoryScreenActivity
import java.net.InetSocketAddress
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A response that carries the kill flag brings the soft-kill screen over the running app. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the app caches its basePath setting at its first start in a sandbox.
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX, "com.sydaren.mobile.start.SoftKillScreenTest"])
class SoftKillScreenTest {
    @Test
    fun hardKillFlagOpensTheUpdateScreen() {
        val main = LauncherStart.launch().get()
        // Any call of the app's API client passes the kill-flag interceptor. The shared client is
        // built once per process (here: by an earlier test's app); the builder holds this app's setup.
        ApiClient.clientBuilder.build().newCall(Request.Builder().url(System.getProperty("basePath") + "status").build()).execute().close()

        // The flag is handled on a background thread, which then posts the screen to the main thread.
        val started = (1..500).firstNotNullOfOrNull { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); shadowOf(main).nextStartedActivity }
        assertEquals(MandatoryScreenActivity::class.java.name, started?.component?.className)

        val screen = Robolectric.buildActivity(MandatoryScreenActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val texts = composeTexts(screen.window.decorView)
        assertTrue(texts.toString(), screen.getString(R.string.update_app_title) in texts)
        assertTrue(texts.toString(), screen.getString(R.string.update_app_button) in texts)
    }

    companion object {
        /** The app's backend is a local server whose every answer carries the hard kill flag. */
        private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                exchange.responseHeaders.add("X-VERSION-KILL-FLAG", "hard")
                exchange.sendResponseHeaders(204, -1)
                exchange.close()
            }
        }
        private val basePath get() = "http://127.0.0.1:${server.address.port}/"

        /** The setting is read when the app starts, so it is set before the test's app is created. */
        @BeforeClass @JvmStatic
        fun startServer() {
            server.start()
            System.setProperty("basePath", basePath)
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty("basePath")
            server.stop(0)
        }
    }

    /** The texts of the composed nodes below [view]. */
    private fun composeTexts(view: View): List<String> = when (view) {
        is ViewRootForTest -> collect(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun collect(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::collect)
}
