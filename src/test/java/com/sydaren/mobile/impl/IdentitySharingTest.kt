package com.sydaren.mobile.impl

import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.sydaren.mobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.api.core.LTTransactionAPIClient
import com.sydaren.mobile.identity.models.cells.IDKCellType
import com.sydaren.mobile.shared.model.identity.SharingAttributeSelected
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.start.LauncherStart
import com.sydaren.mobile.transaction.model.BusinessTransactionType
import com.sydaren.mobile.transaction.model.SensitivityLevel
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import com.sydaren.mobile.transaction.model.ValidationSteps
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionHomeActionFragment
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
 * J16: an identity transaction on the home (TransactionFlowController) opens the sharing screen
 * with the attributes the backend asks for; validating hands the selection on to the signing sheet.
 * The screen's model runs on the app's API clients against a local backend; the device's wallet key
 * (Android keystore) and the Digipass decoding of the transaction text are given.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX, "com.sydaren.mobile.impl.IdentitySharingTest"])
class IdentitySharingTest {
    @Test
    fun identityTransactionOpensTheSharingScreenAndHandsTheSelectionOn() {
        val main = LauncherStart.launch().get()
        main.mViewModel.showMainScreen()
        shadowOf(Looper.getMainLooper()).idle()
        val home = main.supportFragmentManager.findFragmentById(R.id.main_container)!!
            .childFragmentManager.findFragmentById(R.id.content_container) as TransactionHomeActionFragment

        val wallet = WalletGraph(backend.baseUrl, deviceConfiguration(), main, main.getSharedPreferences("wallet", 0), noTransactions(),
            unlockedApp(), EventTracker(FirebaseAnalytics.getInstance(main)), Dispatchers.IO)
        val identity = MobileApiImpl(backend.baseUrl, deviceConfiguration(), Dispatchers.IO, object : SuspendableTask {
            override suspend fun run() = "device-public-key"
        })
        val decoder = object : MessageApi {
            override suspend fun decodeTransaction(payload: String) = Result.success(Transaction())
            override suspend fun signTransaction(payload: String, pin: ByteArray, isUsingBiometry: Boolean) = error("not signed here")
        }
        val factory = SydaRenViewModelFactory(mapOf(TransactionSignViewModel::class.java to Provider {
            TransactionSignViewModel(wallet.attributeTree, identity, wallet.attributeSource, wallet.attributeRows, decoder, Dispatchers.IO,
                SubViewModel(LTTransactionAPIClient(backend.baseUrl, deviceConfiguration(), Dispatchers.IO)))
        }))
        val app = main.application as SydaRenApp
        val graph = SydaRenApp.getComponent(main)
        app.component = object : AppInjector by graph {
            override fun inject(fragment: TransactionSignFragment2) {
                graph.inject(fragment)
                fragment.viewModelFactory = factory
            }
        }

        val transaction = TransactionInfoSign(
            BusinessTransactionType.Identity, ValidationSteps.Otp, SensitivityLevel.Low(null), "tx-1", "payload-1", null, null, "sp-1", null,
        )
        home.showSignSheet(transaction, RejectionMode.AUTHENTICATED) { _, _ -> }
        val list = (1..500).firstNotNullOfOrNull {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
            home.childFragmentManager.findFragmentByTag(TransactionSignFragment2.TAG)
                ?.view?.findViewById<RecyclerView>(R.id.button)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        }
        val sharing = home.childFragmentManager.findFragmentByTag(TransactionSignFragment2.TAG)
        assertTrue("sheet is $sharing", sharing is TransactionSignFragment2 && list != null)
        // The required attribute's section: its title, then the attribute.
        val cells = (list!!.adapter as HeaderAdapter).currentList
        assertEquals("E-mail", (cells[0] as IDKCellType.SharingTitle).sharingTitleObject.title)
        assertEquals(listOf("email"), (cells[1] as IDKCellType.Attribute).uiObject.propertyPath)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val shown = LauncherStart.describe(list)
        assertTrue(shown.joinToString("\n"), shown.any { "E-mail" in it })

        DataBindingUtil.getBinding<FragmentSharingSelectionBinding>(sharing!!.requireView())!!.actionListener.onClick(sharing.requireView())
        val sign = (1..500).firstNotNullOfOrNull {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
            home.childFragmentManager.findFragmentByTag(SignTransactionDialog.TAG)
        }
        assertTrue("next is $sign", sign is SignTransactionDialog)
        assertEquals(listOf("email"), (transaction.linkedAttributes.single() as SharingAttributeSelected).propertyPathRequested)
    }

    companion object {
        val backend = LocalBackend { _, path ->
            when {
                path.endsWith("/sharing/tx-1/nodePaths") ->
                    200 to """{"sharingNodePaths":[{"propertyPaths":["email"],"mandatory":true},{"propertyPaths":["phone"],"mandatory":false}]}"""
                path.endsWith("/identity/wallet") -> 200 to """{"schemaVersion":"1","pagination":{"totalPages":1,"currentPage":0,"totalItems":2},"data":[
                    {"propertyName":"email","count":1,"firstData":{"nodeId":"n-1","propertyName":"email","schemaVersion":"1","type":"SIMPLE"}},
                    {"propertyName":"phone","count":1,"firstData":{"nodeId":"n-2","propertyName":"phone","schemaVersion":"1","type":"SIMPLE"}}]}"""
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
