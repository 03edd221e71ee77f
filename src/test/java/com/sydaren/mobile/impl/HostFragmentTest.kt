/*
 * Adds a HostFragment with a recording listener to a bare activity. Once the main looper is idle,
 * the listener's onEmptyState must have been called exactly once, with that fragment.
 */
package com.sydaren.mobile.impl

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.sydaren.mobile.start.DeviceOrderApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The host screen, which nothing opens: its model holds no content, so it tells its listener at once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class HostFragmentTest {
    @Test
    fun emptyStateReachesTheListener() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val told = mutableListOf<HostFragment>()
        val screen = HostFragment.create(object : HostListener {
            override fun onEmptyState(fragment: HostFragment) { told += fragment }
        })
        // commitNow attaches the fragment at once; the looper is then idled so that anything
        // posted during creation runs before the check.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // The comparison is with a one-element list, so a second call would also fail the test.
        assertEquals(listOf(screen), told)
    }
}
