package com.sydaren.mobile.impl

import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import com.sydaren.mobile.R
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.start.LauncherStart
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J12: the side menu's unread-transactions item opens the extended transactions screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class ExtendedTransactionsScreenTest {
    @Test
    fun unreadTransactionsItemOpensTheScreen() {
        val main = LauncherStart.launch().get()
        main.onItemSelected(R.id.menu_item_unread_transactions)
        shadowOf(Looper.getMainLooper()).idle()

        val screen = main.supportFragmentManager.findFragmentById(R.id.main_container)
        assertTrue("screen is $screen", screen is ExtendedTransactionsFragment && screen.isResumed)
        assertNotNull(screen!!.requireView().findViewById<ViewPager2>(R.id.view_pager).adapter)
    }
}
