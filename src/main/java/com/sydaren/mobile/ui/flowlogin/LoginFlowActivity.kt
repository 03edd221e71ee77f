/*
 * Runs the login flow screen by hosting a navigation graph whose fragments move the user through
 * login, association delay and third-factor verification. onCreate injects dependencies, sets up
 * the graph, and decides from the launching intent whether the third factor was skipped. It then
 * forwards view-model events to navigation or to the main screen. The toolbar menu offers a QR
 * scanner whose URL result is opened by BrowserLauncher. The scanner item is shown only while the
 * view model's loadingState is true.
 */
package com.sydaren.mobile.ui.flowlogin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.NavHostFragment
import com.google.mlkit.vision.barcode.common.Barcode
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.FragmentActions
import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.LTEnum3FactorBlockedType
import com.sydaren.mobile.impl.BindingDelegateFactory
import com.sydaren.mobile.impl.BrowserLauncher
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.ErrorCode
import com.sydaren.mobile.impl.ErrorDialog
import com.sydaren.mobile.impl.ErrorScoped
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.MessagePresenter
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.booleanState
import com.sydaren.mobile.shared.model.AssociationDelayedPersistedData
import com.sydaren.mobile.shared.model.ThirdFactorPersistentData
import com.sydaren.mobile.ui.activity.QRCodeScannerActivity
import com.sydaren.mobile.ui.base.activities.BaseToolBarActivity
import com.sydaren.mobile.ui.fragments.qrcodescanner.QRCodeScannerFragment
import com.sydaren.mobile.ui.start.MainActivity
import javax.inject.Inject

@Keep2
class LoginFlowActivity : BaseToolBarActivity() {

    private val navControllerDelegate = BindingDelegateFactory.create(this)
    var navController: NavController? by navControllerDelegate

    /**
     * Resolved lazily on first access, so viewModelFactory must already be injected by then;
     * onCreate injects it first.
     */
    private val viewModel: ActivationViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var loginDaggerComponent: LoginComponent

    /**
     * Registered at construction time, as result launchers must be. A null result (scan cancelled)
     * is ignored. If BrowserLauncher cannot open the scanned URI, a CREDENTIALS_ISSUE error dialog
     * is shown in the DEEPLINK context.
     */
    private val qrScannerLauncher = registerForActivityResult(QRCodeScannerActivity.ScanContract()) {
        it ?: return@registerForActivityResult

        val uri = Uri.parse(it)

        if (!BrowserLauncher.open(this, uri, true, false)) {
            ErrorDialog.fromErrorScoped(
                this, ErrorScoped(ErrorCode.CREDENTIALS_ISSUE.code, null), CallViewContext.DEEPLINK
            ) {}
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_login_flow

    override fun onCreate(savedInstanceState: Bundle?) {
        // Done before super.onCreate, because fragments restored there may already need the
        // lateinit component and the injected factory.
        loginDaggerComponent = SydaRenApp
            .getComponent(this)
            .loginComponentFactory()
            .create()
            .also { it.injectLoginFlowActivity(this) }

        super.onCreate(savedInstanceState)
        configureActionBar(true)
        setTitle(R.string.login_flow_title)

        // The cast throws if nav_host_fragment is not a NavHostFragment. The graph receives the
        // intent's new-user flag, which is false when the extra is absent.
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        navController?.setGraph(R.xml.login_flow_navigation, bundleOf(
            dch.aa.b(37560) to intent.isNewUser,
        ))

        val data = intent.data
        val action = intent.action
        // thirdFactorSkipped is true only when the intent has both data and an action and the
        // destination right after setGraph declares a matching deep link. Data without an action
        // gives false.
        if (data != null && action != null) {
            val request = NavDeepLinkRequest.Builder
                .fromUri(data)
                .setAction(action)
                .build()

            viewModel.thirdFactorSkipped =
                navController?.currentDestination?.hasDeepLink(request) ?: false
        } else viewModel.thirdFactorSkipped = false

        viewModel.events.observe(this, EventObserver {
            handleFlowAction(it)
        })

        // Each loadingState change rebuilds the menu so the QR item's visibility follows it.
        viewModel.loadingState.observe(this) {
            invalidateOptionsMenu()
        }

        // Called after both observers are attached, so the events it produces reach
        // handleFlowAction.
        viewModel.loadPersistedState()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val resultat = super.onCreateOptionsMenu(menu)

        // When the base class declines to show a menu, this one is not inflated either.
        if (!resultat) return false

        menuInflater.inflate(R.menu.menu_login_flow, menu)

        menu.findItem(R.id.action_scan_qr_code)?.let {
            val item = it.icon
            if (item != null) {
                val itemIcon = ContextCompat.getColor(this, R.color.menu_icon_tint)
                DrawableCompat.setTint(item, itemIcon)
                // Shown only when loadingState is true; null counts as false. If the item has no
                // icon, its visibility stays as inflated.
                it.isVisible = viewModel.loadingState.value ?: false
            }
        }

        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later deep links go straight to the nav graph; thirdFactorSkipped is not recomputed
        // here.
        navController?.handleDeepLink(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_scan_qr_code -> {
                // Restricts scanning to URL barcodes, and the result arrives in qrScannerLauncher.
                // The event still falls through to super.
                qrScannerLauncher.launch(QRCodeScannerFragment.LTScanner.Barcode(Barcode.TYPE_URL))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun goToMain() {
        // The combined flags clear the current task so MainActivity becomes its new root, and this
        // activity finishes.
        Intent(this, MainActivity::class.java).run {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(this)
            finishAfterTransition()
        }
    }

    fun navigateToAssociationDelay(data: AssociationDelayedPersistedData) {
        navController?.navigate(FragmentActions.createAssociationDelayAction(data))
    }

    fun navigateToThirdFactor(data: ThirdFactorPersistentData) {
        // The raw type string is compared against the enum values. DEEPLINK opens SMS-link
        // verification with no link UUID, and EMAIL opens email verification. Any other value
        // shows an error message and returns without navigating.
        val action = when (data.type) {
            LTEnum3FactorBlockedType.DEEPLINK.value -> FragmentActions.createSmsLinkVerificationAction(
                thirdFactorData = data,
                linkUUID = null,
            )
            LTEnum3FactorBlockedType.EMAIL.value -> FragmentActions.createEmailVerificationAction(
                thirdFactorData = data,
            )
            else -> {
                MessagePresenter.show(
                    view = window.decorView.rootView,
                    message = getString(R.string.error_unknown_third_factor_type)
                )
                return
            }
        }

        navController?.navigate(action)
    }

    private fun handleFlowAction(action: LoginFlowAction) {
        when (action) {
            is LoginFlowAction.Idle -> Unit
            is LoginFlowAction.GoToAssociationDelay -> navigateToAssociationDelay(action.data)
            is LoginFlowAction.GoTo3Factor -> navigateToThirdFactor(action.data)
            is LoginFlowAction.GoToMain -> goToMain()
        }
    }

    companion object {
        /**
         * Stored as an intent extra with default false; only start writes it.
         */
        private var Intent.isNewUser: Boolean by booleanState(false)

        fun start(context: Activity, isNewUser: Boolean) {
            val intent = Intent(context, LoginFlowActivity::class.java)
            intent.isNewUser = isNewUser
            context.startActivity(intent)
        }
    }
}
