package com.sydaren.mobile.impl

import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.sydaren.mobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.api.core.LTTransactionAPIClient
import com.sydaren.mobile.identity.models.cells.AttributeUIObject
import com.sydaren.mobile.identity.models.cells.IDKCellType
import com.sydaren.mobile.shared.model.identity.SharingAttributeSelected
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.start.LauncherStart
import com.sydaren.mobile.transaction.model.BusinessTransactionType
import com.sydaren.mobile.transaction.model.SensitivityLevel
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import com.sydaren.mobile.transaction.model.ValidationSteps
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionHomeActionFragment
import com.sydaren.mobile.ui.start.MainActivity
import com.sydaren.mobile.vasco.model.Transaction
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import strings.StringTable

/**
 * An identity transaction on the home (TransactionFlowController) opens the sharing screen
 * with the attribute the backend asks for; the user picks one of its values in the multi-value
 * sheet, and validating hands the choice on to the signing sheet. The screens' models run on the
 * app's API clients against a local backend; the device's wallet key (Android keystore) and the
 * Digipass decoding of the transaction text are given.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX, "com.sydaren.mobile.impl.IdentitySharingTest"])
class IdentitySharingTest {
    @Test
    fun identityTransactionOpensTheSharingScreenAndHandsTheChoiceOn() {
        val main = LauncherStart.launch().get()
        val transaction = identityTransaction()
        val home = openSharing(main, transaction)
        val sharing = { home.childFragmentManager.findFragmentByTag(TransactionSignFragment2.TAG) }
        val list = await { sharing()?.view?.findViewById<RecyclerView>(R.id.button)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        // The required e-mail's section: its title, then the choice among its two values.
        val cells = (list.adapter as HeaderAdapter).currentList
        assertEquals("E-mail", (cells[0] as IDKCellType.SharingTitle).sharingTitleObject.title)
        assertEquals(listOf("email"), (cells[1] as IDKCellType.AttributeSelection).uiObject.list)
        assertTrue(LauncherStart.describe(laidOut(list)).joinToString("\n").contains("E-mail"))

        list.getChildAt(1).performClick()
        val values = await { valuesShown(sharing()!!) }
        laidOut(values).getChildAt(1).performClick()
        await { (list.adapter as HeaderAdapter).currentList.firstOrNull { it is IDKCellType.Attribute } }

        DataBindingUtil.getBinding<FragmentSharingSelectionBinding>(sharing()!!.requireView())!!.actionListener.onClick(list)
        val sign = await { home.childFragmentManager.findFragmentByTag(SignTransactionDialog.TAG) }
        assertTrue("next is $sign", sign is SignTransactionDialog)
        val chosen = transaction.linkedAttributes.single() as SharingAttributeSelected
        assertEquals(listOf("email"), chosen.propertyPathRequested)
        assertEquals("n-2", chosen.rootNode.identityData.nodeId)
    }

    /** The screen turned while the multi-value sheet is open: the value picked then still reaches the sharing screen. */
    @Test
    fun aValuePickedAfterTheScreenTurnedReachesTheSharingScreen() {
        val main = LauncherStart.launch()
        val home = openSharing(main.get(), identityTransaction())
        val list = await { home.childFragmentManager.findFragmentByTag(TransactionSignFragment2.TAG)?.view?.findViewById<RecyclerView>(R.id.button)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        laidOut(list).getChildAt(1).performClick()
        await { valuesShown(home.childFragmentManager.findFragmentByTag(TransactionSignFragment2.TAG)!!) }

        main.recreate()
        val sharing = homeOf(main.get()).childFragmentManager.findFragmentByTag(TransactionSignFragment2.TAG)!!
        laidOut(await { valuesShown(sharing) }).getChildAt(1).performClick()
        val turned = sharing.requireView().findViewById<RecyclerView>(R.id.button)
        await { (turned.adapter as HeaderAdapter).currentList.firstOrNull { it is IDKCellType.Attribute } }
    }

    /** A requested attribute that the user has picked shows its switch on. */
    @Test
    fun aPickedAttributeShowsItsSwitchOn() {
        val main = LauncherStart.launch().get()
        val adapter = HeaderAdapter(object : AttributeActionHandler {
            override fun onAttributeLoading(attribute: IDKCellType.Attribute) = Unit
            override fun onCellClicked(item: IDKCellType, rootView: View) = Unit
        })
        val list = RecyclerView(main).apply { layoutManager = LinearLayoutManager(main); this.adapter = adapter }
        adapter.submitList(listOf(CellSection(IDKCellType.SharingTitle("t-1", SharingTitleObject("E-mail", false, isSelectable = true, isSelected = true)), emptyList())))

        val switch = await { laidOut(list).getChildAt(0)?.findViewById<SwitchCompat>(R.id.sharing_title_switch) }
        assertTrue(switch.isChecked)
    }

    private fun homeOf(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.main_container)!!
        .childFragmentManager.findFragmentById(R.id.content_container) as TransactionHomeActionFragment

    private fun identityTransaction() = TransactionInfoSign(
        BusinessTransactionType.Identity, ValidationSteps.Otp, SensitivityLevel.Low(null), "tx-1", "payload-1", null, null, "sp-1", null,
    )

    /** Opens the sharing screen of [transaction] on the home, its models on the local backend. */
    private fun openSharing(main: MainActivity, transaction: TransactionInfoSign): TransactionHomeActionFragment {
        main.mViewModel.showMainScreen()
        shadowOf(Looper.getMainLooper()).idle()
        val home = homeOf(main)

        val identity = MobileApiImpl(backend.baseUrl, deviceConfiguration(), Dispatchers.IO, object : SuspendableTask {
            override suspend fun run() = "device-public-key"
        })
        val source = IdentityModule().provideAttributeSource(identity, Dispatchers.IO)
        val tree = IdentityModule().provideAttributeDumpService(source, Dispatchers.IO)
        val rows = WalletGraph(backend.baseUrl, deviceConfiguration(), main, main.getSharedPreferences("wallet", 0), noTransactions(),
            unlockedApp(), EventTracker(FirebaseAnalytics.getInstance(main)), Dispatchers.IO).attributeRows
        val decoder = object : MessageApi {
            override suspend fun decodeTransaction(payload: String) = Result.success(Transaction())
            override suspend fun signTransaction(payload: String, pin: ByteArray, isUsingBiometry: Boolean) = error("not signed here")
        }
        val factory = SydaRenViewModelFactory(mapOf(
            TransactionSignViewModel::class.java to Provider {
                TransactionSignViewModel(tree, identity, source, rows, decoder, Dispatchers.IO,
                    SubViewModel(LTTransactionAPIClient(backend.baseUrl, deviceConfiguration(), Dispatchers.IO)))
            },
            IdentityAttributeViewModel2::class.java to Provider { IdentityAttributeViewModel2(tree, source, rows, Dispatchers.IO) },
        ))
        val graph = SydaRenApp.getComponent(main)
        (main.application as SydaRenApp).component = object : AppInjector by graph {
            override fun inject(fragment: TransactionSignFragment2) = graph.inject(fragment).also { fragment.viewModelFactory = factory }
            override fun inject(fragment: IdentityPropertyDialogFragment) = graph.inject(fragment).also { fragment.viewModelFactory = factory }
        }

        home.showSignSheet(transaction, RejectionMode.AUTHENTICATED) { _, _ -> }
        return home
    }

    /** The multi-value sheet over [sharing], once both values are loaded. */
    private fun valuesShown(sharing: Fragment) =
        sharing.childFragmentManager.findFragmentByTag(IdentityPropertyDialogFragment.tag)?.view
            ?.findViewById<RecyclerView>(R.id.identity_property_content)
            ?.takeIf { (it.adapter as HeaderAdapter).currentList.count { cell -> cell is IDKCellType.Attribute && cell.uiObject !is AttributeUIObject.Loading } == 2 }

    private fun <T> await(found: () -> T?): T =
        (1..500).firstNotNullOfOrNull { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); found() } ?: error("not shown in time")

    /** The list as it lays out on a screen of 1080 x 1920 (a sheet under Robolectric has no size). */
    private fun laidOut(list: RecyclerView) = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    companion object {
        private fun value(id: String) = """{"nodeId":"$id","propertyName":"email","schemaVersion":"1","type":"SIMPLE"}"""

        val backend = LocalBackend { _, path ->
            when {
                path.endsWith("/sharing/tx-1/nodePaths") -> 200 to """{"sharingNodePaths":[{"propertyPaths":["email"],"mandatory":true}]}"""
                path.endsWith("/identity/wallet") -> 200 to """{"schemaVersion":"1","pagination":{"totalPages":1,"currentPage":0,"totalItems":1},
                    "data":[{"propertyName":"email","count":2,"firstData":${value("n-1")}}]}"""
                path.endsWith("/identity/data") ->
                    200 to """{"pagination":{"totalPages":1,"currentPage":0,"totalItems":2},"data":[${value("n-1")},${value("n-2")}]}"""
                path.startsWith("/identity/definition/") -> 200 to """{"propertyName":"email","propertyClassNameAvailable":[],"localizedName":"E-mail"}"""
                // The service provider's path is a hidden string: the backend answers it as the client builds it.
                path == "/" + StringTable.get(32405).replace(StringTable.get(32406), "sp-1") -> 200 to """{"id":"sp-1","name":"Shop"}"""
                else -> 404 to ""
            }
        }

        /** The app allows plain HTTP only to the backend of its setting, read when it starts. */
        @BeforeClass @JvmStatic
        fun pointTheAppAtTheBackend() {
            System.setProperty("basePath", backend.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stop() {
            System.clearProperty("basePath")
            backend.stop()
        }
    }
}
