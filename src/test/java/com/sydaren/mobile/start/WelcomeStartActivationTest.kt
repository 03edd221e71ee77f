package com.sydaren.mobile.start

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.DeactivationBinding
import com.sydaren.mobile.impl.DeactivationFragment
import com.sydaren.mobile.ui.activity.HowToActivateActivity
import com.sydaren.mobile.ui.customViews.howToActivateScreen.HeaderView
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The welcome screen's "start activation" button opens the login flow for a new user; its
 * "How do I activate the app?" button opens the how-to screen with its steps.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class WelcomeStartActivationTest {
    @Test
    fun startActivationOpensTheLoginFlow() {
        val activity = LauncherStart.launch().get()
        tap(welcome(activity).primaryButton)

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginFlowActivity::class.java.name, next.component?.className)
    }

    @Test
    fun howToButtonOpensTheHowToScreen() {
        val activity = LauncherStart.launch().get()
        welcome(activity).firstTextButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HowToActivateActivity::class.java.name, next.component?.className)
        val howTo = Robolectric.buildActivity(HowToActivateActivity::class.java, next).setup().get()
        val info = howTo.findViewById<TextView>(R.id.info_content)
        assertEquals(howTo.getString(R.string.how_to_activate_info), info.text.toString())
        // Tapping a step's header unfolds the text below it.
        howTo.findViewById<HeaderView>(R.id.info_header).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(info.isShown)
    }

    private fun welcome(activity: androidx.fragment.app.FragmentActivity): DeactivationBinding {
        val welcome = activity.supportFragmentManager.findFragmentById(R.id.main_container) as DeactivationFragment
        return DataBindingUtil.getBinding(welcome.requireView())!!
    }

    /** The primary button is Compose content: a touch down and up at its centre clicks it. */
    private fun tap(view: View) {
        val x = view.width / 2f
        val y = view.height / 2f
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
