package com.sydaren.mobile.start

import com.sydaren.mobile.R
import com.sydaren.mobile.impl.DeactivationFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class)
class StartScreenTest {
    /** On a fresh install the launcher ends on the welcome screen, with the side menu locked. */
    @Test
    fun launcherShowsWelcomeScreenWhenNotActivated() {
        val activity = LauncherStart.launch().get()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_container)
        assertTrue("first screen is $screen", screen is DeactivationFragment)
        assertTrue(screen!!.requireView().isShown)
        assertTrue(activity.mDrawerLayout.getDrawerLockMode(androidx.core.view.GravityCompat.START) ==
            androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }
}
