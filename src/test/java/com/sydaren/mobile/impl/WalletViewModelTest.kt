package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.sydaren.mobile.api.generated.models.LTIdentityData
import com.sydaren.mobile.identity.models.cells.AttributeAction
import com.sydaren.mobile.identity.models.cells.AttributeUIObject
import com.sydaren.mobile.identity.models.cells.IDKCellType
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode
import com.sydaren.mobile.ui.transaction.TransactionInfo
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The wallet's view model loads the last shares and the wallet's properties from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WalletViewModelTest {
    private val calls = ConcurrentLinkedQueue<String>()

    private val backend = LocalBackend { method, path ->
        calls.add("$method $path")
        when (path) {
            "/user/u-1/device/i-1/identity/sharing/history", "/user/u-1/device/i-1/identity/data/n-1/sharing/history" -> 200 to
                """{"pagination":{"totalPages":1,"currentPage":0,"totalItems":1},"history":[{"idHistory":"h-1","requestor":"Shop","sharingDate":1700000000}]}"""
            "/user/u-1/device/i-1/identity/wallet" -> 200 to
                """{"schemaVersion":"1","pagination":{"totalPages":1,"currentPage":0,"totalItems":1},"data":[{"propertyName":"email","count":1,
                   "firstData":{"nodeId":"n-1","propertyName":"email","schemaVersion":"1","type":"SIMPLE"}}]}"""
            "/identity/definition/email" -> 200 to """{"propertyName":"email","propertyClassNameAvailable":[],"localizedName":"E-mail"}"""
            else -> 404 to ""
        }
    }

    private val unlocked = unlockedApp()

    private val noTransactions = noTransactions()

    @After
    fun stop() = backend.stop()

    @Test
    fun theWalletShowsTheLastSharesAndTheTitledProperties() {
        val context: Context = RuntimeEnvironment.getApplication()
        val api = MobileApiImpl(backend.baseUrl, deviceConfiguration(), Dispatchers.IO, object : SuspendableTask { override suspend fun run() = "wallet-key" })
        val tree = IdentityTreeRepository(api, Dispatchers.IO)
        val viewModel = IdentityAttributesViewModel(
            tree,
            object : AttributeUIGenerator {
                override suspend fun generate(walletNode: WalletAttributeTreeNode?, propertyPath: List<String>, onAttributeAction: AttributeAction) =
                    AttributeUIObject.NoPreview(walletNode, propertyPath, onAttributeAction)
            },
            AttributeTreeCache(tree, Dispatchers.IO),
            noTransactions,
            api,
            unlocked,
            Dispatchers.IO,
            context.getSharedPreferences("wallet", Context.MODE_PRIVATE),
            ContextWrapper(context),
        )

        val deadline = System.currentTimeMillis() + 10_000
        fun titles() = (viewModel.liveState().value?.peekContent() as? IdentityViewState.Loaded)?.items
            ?.mapNotNull { (it.cellType as? IDKCellType.CategoryTitle)?.categoryTitleObject?.title?.text }
        while (titles().isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }

        val sections = (viewModel.liveState().value!!.peekContent() as IdentityViewState.Loaded).items
        assertEquals(listOf("E-mail"), titles())
        assertEquals(listOf("Shop"), sections.first().rows.map { (it as IDKCellType.ShareHistory).uiObject.shareSp })
        assertEquals("POST /user/u-1/device/i-1/identity/wallet", calls.first { it.endsWith("/wallet") })
    }

    /** An attribute's share history on a single page ends with its entries: no loading rows stay below them. */
    @Test
    fun anAttributesHistoryOnOnePageEndsWithItsEntries() {
        val context: Context = RuntimeEnvironment.getApplication()
        val wallet = WalletGraph(backend.baseUrl, deviceConfiguration(), context, context.getSharedPreferences("wallet", Context.MODE_PRIVATE),
            noTransactions, unlocked, EventTracker(FirebaseAnalytics.getInstance(context)), Dispatchers.IO)
        val viewModel = SydaRenViewModelFactory(wallet.viewModelProviders).create(SharingHistoryViewModel::class.java)
        val node = WalletAttributeTreeNode(LTIdentityData(nodeId = "n-1", propertyName = "email", schemaVersion = "1"))
        viewModel.setSetup(SharingSetup.AttributeSetup(IDKCellType.Attribute("n-1", AttributeUIObject.NoPreview(node, listOf("email"), AttributeAction.SeeMore)), FlowType.WALLET))

        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.entriesState.rows.none { it is IDKCellType.ShareHistory } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals(listOf("Shop"), viewModel.entriesState.rows.map { (it as? IDKCellType.ShareHistory)?.uiObject?.shareSp })
    }
}
