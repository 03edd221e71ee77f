package com.sydaren.mobile.start

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.DeactivationBinding
import com.sydaren.mobile.impl.DeactivationFragment
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J2: the welcome screen's "start activation" button opens the login flow for a new user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class)
class WelcomeStartActivationTest {
    @Test
    fun startActivationOpensTheLoginFlow() {
        val activity = LauncherStart.launch().get()
        val welcome = activity.supportFragmentManager.findFragmentById(R.id.main_container) as DeactivationFragment
        tap(DataBindingUtil.getBinding<DeactivationBinding>(welcome.requireView())!!.primaryButton)

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginFlowActivity::class.java.name, next.component?.className)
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
