package com.sydaren.mobile.ui.fragments.main.transaction

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.LocalBackend
import com.sydaren.mobile.impl.await
import com.sydaren.mobile.impl.SigningSheetTest
import com.sydaren.mobile.impl.TransactionHistoryFilterDialog
import com.sydaren.mobile.impl.TransactionHistoryListFragment
import com.sydaren.mobile.impl.TransactionHistoryTutorialFragment
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.keyboard.numeric.NumericKeyPadBottomSheet
import com.sydaren.mobile.start.LauncherStart
import com.sydaren.mobile.ui.customViews.SplittedCodeView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** The history as the app joins it: on an activated device the side menu's history item asks for the PIN, then opens the history list on the server's filters, whose filter sheet opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SigningSheetTest.ActivatedApp::class,
    instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX, "com.sydaren.mobile.ui.fragments.main.transaction.HistoryMenuTest"])
class HistoryMenuTest {
    /** The paused frames are a static setting of this test's sandbox (its own): put back for the next test in it. */
    @After
    fun resumeFrames() = ShadowChoreographer.setPaused(false)

    @Test
    fun historyMenuItemOpensTheHistoryList() {
        val activity = LauncherStart.launch().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The list's loading rows shimmer without end: frames run only as the clock advances.
        ShadowChoreographer.setPaused(true)
        activity.findViewById<View>(R.id.menu_item_transaction_history).performClick()

        // The list asks for the PIN first (the session is proven anew).
        val pad = backend.await { all(activity.supportFragmentManager).firstOrNull { it is NumericKeyPadBottomSheet && it.isResumed } }.requireView()
        // The pad's code starts as a hidden string, a marker here: it starts empty.
        pad.findViewById<SplittedCodeView>(R.id.code_layout).text = ""
        String(SigningSheetTest.PIN).forEach { digit -> buttons(pad).first { it.text == digit.toString() }.performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        buttons(pad).last().performClick()

        // The server's filters loaded: the first visit shows the history's tutorial sheet over the list.
        backend.await { all(activity.supportFragmentManager).firstOrNull { it is TransactionHistoryTutorialFragment && it.isResumed } }
        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_container)
        assertTrue("screen is $screen", screen is TransactionHistoryListFragment)
        assertTrue(texts(screen!!.requireView()).toString(), activity.getString(R.string.transaction_history_title) in texts(screen.requireView()))
        assertTrue(backend.received.toString(), backend.received.any { it.startsWith("GET /user/u-1/device/i-1/transactionHistoryFilters") })

        // The list's filter button opens the filter sheet over the list.
        val filter = activity.getString(R.string.transaction_history_filter)
        nodes(screen.requireView()).first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null &&
            (node.children + node).any { child -> child.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == filter } } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        backend.await { screen.childFragmentManager.fragments.firstOrNull { it is TransactionHistoryFilterDialog && it.isResumed } }
    }

    private fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View): List<String> =
        nodes(view).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    companion object {
        private lateinit var backend: LocalBackend

        /** The backend holds one approved history entry of service provider sp-1 ("Bank"), and no pending transactions. */
        @BeforeClass @JvmStatic
        fun startServer() {
            backend = LocalBackend { _, path ->
                when {
                    path.endsWith("/transactionHistoryFilters") ->
                        200 to """{"spIds":["sp-1"],"historyExist":true,"oldestTransactionDate":1700000000,"recordingStartDate":1600000000,"statuses":["APPROVED"]}"""
                    path.endsWith("/transactionHistory") -> 200 to """{"pagination":{"totalPages":1,"currentPage":0,"totalItems":1},"sort":"DESC","filter":{"spIds":[]},
                        "data":[{"transactionId":"t-1","creationDate":1700000000,"type":"NORMAL","modificationDate":1700000100,"status":"APPROVED","spId":"sp-1"}]}"""
                    // The other paths are hidden strings (markers here): one body answers both the pending list and sp-1's details.
                    else -> 200 to """{"transactions":[],"blockBiometry":false,"killSwitchLevel":"OK","id":"sp-1","name":"Bank"}"""
                }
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
