package com.sydaren.mobile.start

import android.content.Intent
import android.net.Uri
import com.sydaren.mobile.impl.AppConfig2
import com.sydaren.mobile.ui.activity.RoutingActivity
import com.sydaren.mobile.ui.activity.SplashActivity
import com.sydaren.mobile.ui.start.MainActivity
import com.sydaren.mobile.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The tap on a pushed security notification reaches the launcher activity with its link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class SecurityNotificationTest {
    private fun tap(url: String, screen: Class<*> = RoutingActivity::class.java) = Intent(RuntimeEnvironment.getApplication(), screen)
        .putExtra(Constant.Notification.Key.TYPE.keyName, AppConfig2.Message.Category.SECURITY.value)
        .putExtra(Constant.Notification.Key.URL.keyName, url)

    @Test
    fun securityNotificationOpensItsLink() {
        val url = "https://${Constant.Endpoints.names.first()}/notice"
        val routing = Robolectric.buildActivity(RoutingActivity::class.java, tap(url)).setup().get()

        val opened = shadowOf(routing).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse(url), opened.data)
        assertTrue(routing.isFinishing)
    }

    /** The older splash screen, which nothing starts, forwards the tap the same way. */
    @Test
    fun splashScreenOpensTheLinkToo() {
        val url = "https://${Constant.Endpoints.names.first()}/notice"
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tap(url, SplashActivity::class.java)).setup().get()

        assertEquals(Uri.parse(url), shadowOf(splash).nextStartedActivity.data)
        assertTrue(splash.isFinishing)
    }

    /** A link to a host the app does not know is not opened; the app starts as usual. */
    @Test
    fun linkToAnotherHostIsNotOpened() {
        val routing = Robolectric.buildActivity(RoutingActivity::class.java, tap("https://phishing.invalid/notice")).setup().get()

        assertEquals(MainActivity::class.java.name, shadowOf(routing).nextStartedActivity.component?.className)
    }
}
