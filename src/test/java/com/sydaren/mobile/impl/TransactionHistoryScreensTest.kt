package com.sydaren.mobile.impl

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.viewmodel.transactionhistory.filter.FilterAction
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilterItem
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilterViewModel
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The history list and its filter sheet, on real Compose. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TransactionHistoryScreensTest {
    private val backend = LocalBackend { _, path ->
        when {
            path.endsWith("/transactionHistoryFilters") ->
                200 to """{"spIds":[],"historyExist":true,"oldestTransactionDate":1700000000,"recordingStartDate":1600000000,"statuses":["APPROVED"]}"""
            else -> 500 to ""
        }
    }

    @After
    fun stop() = backend.stop()

    /** Opened on a backend whose history can't be read: the load error, and a retry that asks for a new load. */
    @Test
    fun failedHistoryShowsTheLoadErrorAndRetryAsksForANewLoad() {
        val viewModel = historyViewModel(backend.baseUrl)
        var retries = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { TransactionHistoryListScreen(viewModel) { retries++ } }
        // As the list fragment does when its view is created.
        viewModel.observeFilters(null, Fragment()) { }
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.uiState.value.error == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()

        val nodes = semanticsNodes(activity.window.decorView)
        val texts = nodes.flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        assertTrue(texts.toString(), activity.getString(R.string.transaction_history_title) in texts)
        assertTrue(texts.toString(), activity.getString(R.string.transaction_history_load_error) in texts)
        val retry = activity.getString(R.string.retry)
        val before = retries
        click(nodes, retry)
        assertEquals(before + 1, retries)
    }

    /** The chosen status and sort order go back to the list when the sheet's filters are applied. */
    @Test
    fun appliedFiltersCarryTheChosenStatusAndSortOrder() {
        val viewModel = TransactionHistoryFilterViewModel(unlockedHost)
        viewModel.applyInitialFilters(TransactionHistoryFilters(statusItems = listOf(TransactionHistoryFilterItem.Status(LTEnumTransactionStatus.APPROVED))))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { TransactionHistoryFilterScreen(viewModel) }
        shadowOf(Looper.getMainLooper()).idle()

        click(semanticsNodes(activity.window.decorView), activity.getString(R.string.status_approved))
        click(semanticsNodes(activity.window.decorView), activity.getString(R.string.transaction_history_sort_ascending))
        click(semanticsNodes(activity.window.decorView), activity.getString(R.string.TRANSACTION_HISTORY_APPLY_BUTTON))

        val filters = (viewModel.uiState.value.event as FilterAction.Confirm).filter
        assertTrue(filters.isSortAscending)
        assertEquals(listOf(true), filters.statusItems.map { it.selected })
    }

    /** The filter sheet turned while open, then applied: the list that opened it gets the filters. */
    @Test
    @Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
    fun filtersAppliedAfterTheSheetTurnedReachTheList() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val list = FilterList()
        controller.get().supportFragmentManager.beginTransaction().add(list, "list").commitNow()
        // As the list fragment opens the sheet.
        TransactionHistoryFilterDialog.newInstance(TransactionHistoryFilters(), list).show(list.childFragmentManager, TransactionHistoryFilterDialog.TAG)
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val restored = controller.get().supportFragmentManager.findFragmentByTag("list") as FilterList
        val sheet = restored.childFragmentManager.findFragmentByTag(TransactionHistoryFilterDialog.TAG) as DialogFragment
        click(semanticsNodes(sheet.requireDialog().window!!.decorView), controller.get().getString(R.string.TRANSACTION_HISTORY_APPLY_BUTTON))
        assertNotNull(restored.confirmed)
    }

    /** In the list fragment's place as the sheet's host (the list needs the main screen): keeps what the sheet confirms. */
    class FilterList : Fragment(), FilterDialogListener {
        var confirmed: TransactionHistoryFilters? = null
        override fun onFilterConfirmed(dialog: Fragment, filters: TransactionHistoryFilters) { confirmed = filters }
        override fun onFilterDismissed(dialog: Fragment) = Unit
    }

    private fun click(nodes: List<SemanticsNode>, text: String) {
        nodes.first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.children.plus(node).any { child -> child.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
}
