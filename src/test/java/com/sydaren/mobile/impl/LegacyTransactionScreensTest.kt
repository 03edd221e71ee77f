package com.sydaren.mobile.impl

import android.graphics.Canvas
import android.graphics.drawable.LayerDrawable
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.sydaren.mobile.R
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.start.LauncherStart
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import com.sydaren.mobile.ui.extendedTransactions.ExtendedTransactionFragment
import com.sydaren.mobile.ui.extendedTransactions.tutorial.ExtendedTutorialFragment
import com.sydaren.mobile.ui.fragments.main.HomeV2Fragment
import com.sydaren.mobile.ui.fragments.main.qrcode.QRCodeScanActionFragment
import com.sydaren.mobile.ui.fragments.otpdisplay.OtpDisplayFragment
import java.util.Date
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The screens that nothing in the app opens, each opened by its own fragment transaction
 * on an activated app whose backend lists a short and an extended pending transaction.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SigningSheetTest.ActivatedApp::class,
    instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX, "com.sydaren.mobile.impl.LegacyTransactionScreensTest"])
class LegacyTransactionScreensTest {
    private val main = LauncherStart.launch().get().also { main ->
        // The home's first fetch ends before a test replaces the home (which would cancel it).
        backend.await<TextView> { main.findViewById<TextView>(R.id.title_text)?.takeIf { it.text == main.getString(R.string.home_transactions_title) } }
    }

    private fun <T : Fragment> open(fragment: T): T =
        fragment.also { main.supportFragmentManager.beginTransaction().replace(R.id.main_container, it).commitNow() }

    /** The second home's menu icon counts the short pending transaction. */
    @Test
    fun secondHomeCountsThePendingTransaction() {
        val home = open(HomeV2Fragment.newInstance())
        val icon = home.requireView().findViewById<Toolbar>(R.id.toolbar).navigationIcon as LayerDrawable
        val drawn = backend.await { shadowOf(Canvas().also { icon.getDrawable(1).draw(it) }).takeIf { it.textHistoryCount > 0 } }
        assertEquals("1", drawn.getDrawnTextEvent(0).text)
    }

    /** The one-time code sheet shows the code it is given. */
    @Test
    fun otpSheetShowsItsCode() {
        OtpDisplayFragment.newInstance("12345678").show(main.supportFragmentManager, OtpDisplayFragment.logTag)
        val sheet = backend.await { main.supportFragmentManager.findFragmentByTag(OtpDisplayFragment.logTag)?.view }
        assertEquals("12345678", sheet.findViewById<TextView>(R.id.otp_text).text.toString())
    }

    /** The extended transactions menu screen has a page for the extended pending transaction. */
    @Test
    fun extendedScreenShowsTheExtendedTransaction() {
        val screen = open(ExtendedTransactionFragment())
        val pages = screen.requireView().findViewById<ViewPager2>(R.id.view_pager).getChildAt(0) as RecyclerView
        val page = backend.await { pages.findViewHolderForAdapterPosition(1) }.itemView
        assertEquals(main.getString(R.string.remaining_minutes_format, 30), page.findViewById<TextView>(R.id.transaction_time_left).text)
    }

    /** Tapping the tutorial card tells its listener that the tutorial is done. */
    @Test
    fun tutorialCardTapFinishesTheTutorial() {
        var finished: Fragment? = null
        val card = open(ExtendedTutorialFragment.newInstance(object : TutorialListener {
            override fun onTutorialFinished(fragment: Fragment) { finished = fragment }
        }))
        card.requireView().performClick()
        assertTrue(finished === card)
    }

    /** A transaction signed from the scan action shows its one-time code in the code sheet. */
    @Test
    fun scanActionShowsTheSignedCode() {
        val action = open(QRCodeScanActionFragment())
        action.onTransactionResult(action, TransactionResult.TransactionSuccess(
            OneTimePassword.PlainOtp("87654321"), TransactionInfoSign.createDefaultOtp("p-1", null)))
        val sheet = backend.await { action.childFragmentManager.findFragmentByTag(RatingDialogFragment.TAG)?.view }
        assertEquals("87654321", sheet.findViewById<TextView>(R.id.otp_text).text.toString())
    }

    companion object {
        private val backend = LocalBackend { _, _ ->
            val now = Date().time / 1000
            200 to """{"transactions":[
                {"transactionId":"t-1","creationDate":${now - 60},"type":"NORMAL","transactionPayload":"p-1","expirationDate":${now + 240}},
                {"transactionId":"t-2","creationDate":${now - 60},"type":"NORMAL","transactionPayload":"p-2","expirationDate":${now + 1850}}],
                "blockBiometry":false,"killSwitchLevel":"OK"}"""
        }

        /** The app reads the setting when it starts, so it is set before the first test's app. */
        @BeforeClass @JvmStatic
        fun start() = System.setProperty("basePath", backend.baseUrl).let { }

        @AfterClass @JvmStatic
        fun stop() = backend.stop().also { System.clearProperty("basePath") }
    }
}
