package com.sydaren.mobile.ui.app2app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.sydaren.mobile.start.DeviceOrderApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Another app's link, sent as the VIEW intent the manifest declares, reaches App2AppActivity;
 * on a device that is not activated the app answers on the caller's error callback (App2App error 4)
 * and leaves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class App2AppLinkTest {
    private fun callback(url: String) = Uri.encode(Uri.encode(url))

    private fun link(payload: String) = Uri.parse(
        "https://caller.example/sign?secure_message=$payload&spId=sp-1" +
            "&x-success=" + callback("https://caller.example/ok?otp=%_OTP_%") +
            "&x-error=" + callback("https://caller.example/error") +
            "&s46343=" + callback("https://caller.example/cancel")
    )

    @Test
    fun linkOnADeviceNotActivatedAnswersOnTheErrorCallback() {
        val app = RuntimeEnvironment.getApplication()
        val link = Uri.parse(
            "https://caller.example/sign?secure_message=PAYLOAD&spId=sp-1" +
                "&x-success=" + callback("https://caller.example/ok?otp=%_OTP_%") +
                "&x-error=" + callback("https://caller.example/error") +
                "&s46343=" + callback("https://caller.example/cancel")
        )
        val view = Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        val handlers = app.packageManager.queryIntentActivities(view, 0).map { it.activityInfo.name }
        assertTrue(handlers.toString(), App2AppActivity::class.java.name in handlers)

        val activity = Robolectric.buildActivity(App2AppActivity::class.java, view.setClass(app, App2AppActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val answer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, answer?.action)
        assertEquals(Uri.parse("https://caller.example/error?ErrorCode=4"), answer.data)
        assertTrue(activity.isFinishing)
    }

    /** A second link sent to the running activity is the one it rebuilds itself with, not the first. */
    @Test
    fun aSecondLinkIsTheOneTheActivityIsRebuiltWith() {
        val app = RuntimeEnvironment.getApplication()
        val first = Intent(Intent.ACTION_VIEW, link("FIRST")).setClass(app, App2AppActivity::class.java)
        val second = Intent(Intent.ACTION_VIEW, link("SECOND")).setClass(app, App2AppActivity::class.java)
        val controller = Robolectric.buildActivity(App2AppActivity::class.java, first).setup()

        controller.newIntent(second)
        assertEquals(second.data, controller.get().intent.data)
    }
}
