/*
 * Runs an app-to-app transaction screen whose decisions come from App2AppViewModel. onCreate
 * injects dependencies, subscribes to the view model's event stream, hands it any ACTION_VIEW
 * deep-link URI, asks it to check activation and puts a placeholder fragment into the container.
 * Each AppAction event is turned by dispatchAction into one UI operation: a sign dialog, a result
 * toast, an error dialog, opening a callback URI or returning to MainActivity. Fragment results
 * and blocked-app errors come back through the listener callbacks and are forwarded to the view
 * model, which answers with further events.
 */
package com.sydaren.mobile.ui.app2app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.impl.AppBlockedListener
import com.sydaren.mobile.impl.BrowserLauncher
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.SmoothKillManager
import com.sydaren.mobile.impl.ErrorDialog
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.FragmentContainerHelper
import com.sydaren.mobile.impl.FragmentTransactionListener
import com.sydaren.mobile.impl.ItemSizeProvider
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.Listeners
import com.sydaren.mobile.impl.PlaceholderFragment
import com.sydaren.mobile.impl.RatingNavigator
import com.sydaren.mobile.impl.LockoutPolicy
import com.sydaren.mobile.impl.RejectionMode
import com.sydaren.mobile.impl.SignTransactionDialog
import com.sydaren.mobile.impl.TransactionFlowController
import com.sydaren.mobile.impl.TransactionResult
import com.sydaren.mobile.impl.performSingleHaptic
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import com.sydaren.mobile.ui.base.activities.BaseActivity
import com.sydaren.mobile.ui.start.MainActivity
import javax.inject.Inject

/**
 * Activity for app-to-app transactions.
 *
 * Business logic is handled by [App2AppViewModel].
 */
@Keep2
class App2AppActivity : BaseActivity(),
    FragmentTransactionListener,
    AppBlockedListener {

    /**
     * The delegate is lazy and reads viewModelFactory on first access, so injection must have run
     * before viewModel is touched.
     */
    private val viewModel: App2AppViewModel by viewModels { viewModelFactory }

    /**
     * Stays null until onCreate and is passed as is to the transaction controller when a sign
     * dialog starts.
     */
    private var fragmentReplacer: FragmentContainerHelper? = null

    @Inject
    lateinit var ratingPrefsManager: LockoutPolicy

    @Inject
    lateinit var enforcedActionDispatcherImpl: SmoothKillManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created with the activity instance, so recreate() also gives a fresh controller.
     */
    val transactionSignDialog = TransactionFlowController()

    // =========================================================================
    // LIFECYCLE
    // =========================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before viewModel is first read below; reading an unset
        // lateinit field throws UninitializedPropertyAccessException.
        SydaRenApp.getComponent(this).inject(this)
        super.onCreate(savedInstanceState)
        // Observation is tied to this activity as lifecycle owner, and every delivered action is
        // routed through dispatchAction.
        viewModel.events().observe(this, EventObserver(::dispatchAction))

        // Handle URI from deep link if present
        if (Intent.ACTION_VIEW == intent.action && this.intent.data != null) {
            // Only a VIEW intent with non-null data sets the URI; any other launch leaves
            // viewModel.uri unchanged.
            viewModel.uri = intent.data
        }

        setTitle(Resources2.ErrorMessages.app2app_title)
        setContentView(Resources2.LayoutIds.activity_app2app)

        // Called after the layout is set, so any event it triggers can reach the fragment
        // container.
        viewModel.checkActivation()

        val replacer = FragmentContainerHelper(Resources2.ActionIds.fragment_container, supportFragmentManager)
        // The chain below does nothing when the container already holds exactly a
        // PlaceholderFragment, as after a restore; otherwise it clears the back stack, then swaps
        // the placeholder in.
        fragmentReplacer = replacer
        // Show the placeholder unless it is already in the container
        replacer.fragmentManager
            .takeIf { it.findFragmentById(replacer.containerId)?.javaClass != PlaceholderFragment::class.java }
            ?.let { replacer.popAllBackStack(it) }
            ?.let {
                val transaction = it.beginTransaction()
                transaction.replace(replacer.containerId, PlaceholderFragment::class.java.newInstance())
                transaction.commit()
            }

        applyInsets(findViewById<View>(Resources2.ActionIds.root_container), true, true)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent rebuilds the whole activity through onCreate instead of being handled in
        // place; it is set first so that onCreate reads it rather than the previous one.
        setIntent(intent)
        recreate()
    }

    override fun onResume() {
        super.onResume()
        enforcedActionDispatcherImpl.handleSignal(Listeners.Section.Footer)
    }

    // =========================================================================
    // ACTION DISPATCH
    // =========================================================================

    private fun dispatchAction(action: AppAction) {
        // Each action leads to exactly one UI path; Confirmation and NetworkError both end in
        // leaving the screen.
        when (action) {
            is AppAction.Show -> showTransactionSign(action.transactionInfoSign, action.rejectionMode)
            AppAction.Dismiss -> navigateToMain()
            is AppAction.ReturnData -> openCallbackUri(action.uri)
            is AppAction.Confirmation -> showTransactionResult(action.isPositive)
            is AppAction.NetworkError -> showNetworkError(action)
        }
    }

    // =========================================================================
    // AppBlockedListener
    // =========================================================================

    override fun onErrorReceived(e: ItemSizeProvider) {
        // The error argument is not read; any report on this callback is treated as a blocked PIN.
        viewModel.handlePinBlocked()
    }

    // =========================================================================
    // FragmentTransactionListener
    // =========================================================================

    override fun onTransactionResult(fragment: Fragment, transactionResult: TransactionResult) {
        // The reporting fragment is ignored; only the result decides what the view model emits
        // next.
        viewModel.handleTransactionResult(transactionResult)
    }

    // =========================================================================
    // UI ACTIONS (Actual view operations only)
    // =========================================================================

    private fun openCallbackUri(uri: Uri) {
        BrowserLauncher.open(this, uri, false, false)
        // Closes this screen and its task once the URI has been handed off, so it does not stay in
        // the recents list.
        finishAndRemoveTask()
    }

    private fun navigateToMain() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK makes MainActivity the new root of a cleared task, so
        // back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finishAfterTransition()
    }

    private fun showNetworkError(action: AppAction.NetworkError): ErrorDialog {
        // The lambda runs when the dialog's action fires; the returned dialog is not used by
        // dispatchAction.
        return ErrorDialog.fromLtError(this, action.ltError, CallViewContext.TRANSACTION) {
            handleNetworkErrorAction(action, this)
        }
    }

    private fun handleNetworkErrorAction(action: AppAction.NetworkError, activity: App2AppActivity) {
        // A callback URI lets the caller get control back; without one the user falls back to the
        // main screen.
        if (action.callbackUri != null) {
            activity.openCallbackUri(action.callbackUri)
        } else {
            activity.navigateToMain()
        }
    }

    private fun showTransactionSign(transactionInfoSign: TransactionInfoSign, rejectionMode: RejectionMode) {
        // Block multiple active transactions
        val animDialog = supportFragmentManager.findFragmentById(Resources2.ActionIds.fragment_container)
        // A second Show arriving while a sign dialog, or a subclass of it, fills the container is
        // dropped, so only one transaction is active at a time.
        if (animDialog is SignTransactionDialog) {
            return
        }

        transactionSignDialog.startTransaction(
            supportFragmentManager,
            transactionInfoSign,
            rejectionMode,
            fragmentReplacer,
            this,
        )
    }

    private fun showTransactionResult(isPositive: Boolean) {
        // The haptic fires for both outcomes before the toast is chosen.
        findViewById<FrameLayout>(Resources2.ActionIds.root_container)!!.performSingleHaptic()
        if (isPositive) {
            // Only a confirmed transaction asks for a rating, passing the injected policy.
            RatingNavigator.requestRating(this, ratingPrefsManager)
            Toast.makeText(this, getString(Resources2.ErrorMessages.transaction_confirmed), Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, getString(Resources2.ErrorMessages.transaction_rejected), Toast.LENGTH_SHORT).show()
        }
        // Both outcomes leave through MainActivity, so this activity never stays open after a
        // result.
        navigateToMain()
    }
}
