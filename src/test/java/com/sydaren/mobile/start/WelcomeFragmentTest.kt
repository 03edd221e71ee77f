package com.sydaren.mobile.start

import android.content.Context
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.DeactivationBinding
import com.sydaren.mobile.impl.UserPrefsImpl
import com.sydaren.mobile.ui.fragments.welcome.WelcomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The older welcome screen, which nothing opens, hands a blocked account's state to its host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class WelcomeFragmentTest {
    class Host : FragmentActivity(), WelcomeFragment.WelcomeNavigationListener {
        val calls = mutableListOf<String>()
        override fun onShowMessage(textId: Int, descriptionId: Int, hasRetry: Boolean) { calls += "message $textId $descriptionId $hasRetry" }
        override fun onNext() { calls += "next" }
        override fun onBack() { calls += "back" }
        override fun onRetry() { calls += "retry" }
        override fun onCancel() { calls += "cancel" }
    }

    @Test
    fun blockedAccountShowsItsInfoToTheHost() {
        UserPrefsImpl(RuntimeEnvironment.getApplication().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE)).apply {
            blockingState = 2
            registerPasscodeFailure()
            appDeactivated = true
        }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val welcome = WelcomeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, welcome).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("message 2 1 true"), host.calls)
        val toolbar = DataBindingUtil.getBinding<DeactivationBinding>(welcome.requireView())!!.toolbar
        assertTrue(toolbar.menu.findItem(R.id.toolbar_action).isVisible)
    }
}
