package com.sydaren.mobile.ui.fragments.main.transaction

import android.os.Looper
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.TransactionHistoryListFragment
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.start.LauncherStart
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * J14 (pending): the side menu's history item opens the history list in MainActivity. Green alone
 * (16:00), but run before impl/TransactionHistoryScreensTest in one JVM it makes that test miss the
 * load-error row; without the paused frames idleFor never returns (the loading rows shimmer).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class)
class HistoryMenuTest {
    /** The paused frames are a static setting: the next test's screens need them running. */
    @After
    fun resumeFrames() = ShadowChoreographer.setPaused(false)

    @Test
    fun historyMenuItemOpensTheHistoryList() {
        val activity = LauncherStart.launch().get()
        activity.mViewModel.showMainScreen()
        shadowOf(Looper.getMainLooper()).idle()
        // The list's loading rows shimmer without end: frames run only as the clock advances.
        ShadowChoreographer.setPaused(true)
        activity.onItemSelected(R.id.menu_item_transaction_history)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_container)
        assertTrue("screen is $screen", screen is TransactionHistoryListFragment)
        assertTrue(screen!!.requireView().isShown)
    }
}
