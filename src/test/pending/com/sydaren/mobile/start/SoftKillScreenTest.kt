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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J25: a response that carries the kill flag brings the soft-kill screen over the running app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class)
class SoftKillScreenTest {
    @Test
    fun hardKillFlagOpensTheUpdateScreen() {
        val main = LauncherStart.launch().get()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                exchange.responseHeaders.add("X-VERSION-KILL-FLAG", "hard")
                exchange.sendResponseHeaders(204, -1)
                exchange.close()
            }
            start()
        }
        try {
            // Any call of the app's API client passes the kill-flag interceptor.
            ApiClient.client.newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/status").build())
                .execute().close()
        } finally {
            server.stop(0)
        }

        val started = generateSequence { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); shadowOf(main).nextStartedActivity }
            .take(100).firstOrNull { it != null }
        assertEquals(MandatoryScreenActivity::class.java.name, started?.component?.className)

        val screen = Robolectric.buildActivity(MandatoryScreenActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val texts = composeTexts(screen.window.decorView)
        assertTrue(texts.toString(), screen.getString(R.string.update_app_title) in texts)
        assertTrue(texts.toString(), screen.getString(R.string.update_app_button) in texts)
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
