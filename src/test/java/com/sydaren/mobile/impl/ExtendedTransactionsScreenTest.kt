package com.sydaren.mobile.impl

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.sydaren.mobile.R
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.start.LauncherStart
import java.util.Date
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The side menu's unread-transactions item opens the extended transactions screen, a page per pending transaction. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SigningSheetTest.ActivatedApp::class,
    instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX, "com.sydaren.mobile.impl.ExtendedTransactionsScreenTest"])
class ExtendedTransactionsScreenTest {
    @Test
    fun unreadTransactionsItemOpensTheScreen() {
        val main = LauncherStart.launch().get()
        main.onItemSelected(R.id.menu_item_unread_transactions)

        val screen = backend.await { main.supportFragmentManager.findFragmentById(R.id.main_container)?.takeIf { it is ExtendedTransactionsFragment && it.isResumed } }
        val pages = screen.requireView().findViewById<ViewPager2>(R.id.view_pager).getChildAt(0) as RecyclerView
        val page = backend.await { pages.findViewHolderForAdapterPosition(1) }.itemView
        assertEquals("NORMAL", page.findViewById<TextView>(R.id.transaction_title).text)
        assertEquals(main.getString(R.string.remaining_minutes_format, 30), page.findViewById<TextView>(R.id.transaction_time_left).text)
        assertTrue(page.findViewById<TextView>(R.id.transaction_date).text.isNotEmpty())
    }

    /** Back from another screen, the rebuilt screen shows its pending transaction again. */
    @Test
    fun screenShowsItsTransactionAgainWhenTheUserComesBack() {
        val main = LauncherStart.launch().get()
        main.onItemSelected(R.id.menu_item_unread_transactions)
        val screen = backend.await { main.supportFragmentManager.findFragmentById(R.id.main_container)?.takeIf { it is ExtendedTransactionsFragment && it.isResumed } }
        backend.await { (screen.requireView().findViewById<ViewPager2>(R.id.view_pager).getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1) }

        main.onItemSelected(R.id.menu_item_device_info)
        main.supportFragmentManager.executePendingTransactions()
        main.onBackPressedDispatcher.onBackPressed()

        backend.await { screen.takeIf { it.isResumed } }
        val pages = screen.requireView().findViewById<ViewPager2>(R.id.view_pager).getChildAt(0) as RecyclerView
        val page = backend.await { pages.findViewHolderForAdapterPosition(1) }.itemView
        assertEquals("NORMAL", page.findViewById<TextView>(R.id.transaction_title).text)
    }

    companion object {
        private lateinit var backend: LocalBackend

        /** The backend lists one pending transaction with half an hour (and a little) left to sign it. */
        @BeforeClass @JvmStatic
        fun startServer() {
            backend = LocalBackend { _, _ ->
                val now = Date().time / 1000
                200 to """{"transactions":[{"transactionId":"t-1","creationDate":${now - 60},"type":"NORMAL","transactionPayload":"p-1","expirationDate":${now + 1850}}],
                    "blockBiometry":false,"killSwitchLevel":"OK"}"""
            }
            System.setProperty("basePath", backend.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty("basePath")
            backend.stop()
        }
    }
}
