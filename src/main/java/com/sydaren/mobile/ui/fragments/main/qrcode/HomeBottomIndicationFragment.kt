/*
 * Hosts a Compose scan button at the bottom of the home screen and opens the QR scanner when the
 * store's flow yields a ScanState.Idle effect or when a local broadcast with action
 * AUTO_LAUNCH_SCAN arrives, in both cases only while the activation checker reports enabled. A
 * scan result goes to showPayload from the sheet base class with this fragment as listener. A
 * successful transaction then opens a rating dialog holding the OTP. The store's state supplies
 * the button's UI data.
 */
package com.sydaren.mobile.ui.fragments.main.qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.impl.AnalyticsEvents
import com.sydaren.mobile.impl.AppTheme
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.Checkable
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.FragmentTransactionListener
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.RatingDialogFragment
import com.sydaren.mobile.impl.RejectionMode
import com.sydaren.mobile.impl.ScanButtonView
import com.sydaren.mobile.impl.SheetMessageFragment
import com.sydaren.mobile.impl.TransactionResult
import com.sydaren.mobile.impl.handleEvents
import com.sydaren.mobile.ui.activity.QRCodeScannerActivity
import com.sydaren.mobile.ui.fragments.qrcodescanner.QRCodeScannerFragment
import com.sydaren.mobile.utils.propertydelegate.BroadcastReceiverActionDelegate
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Bottom indication of the home screen. It launches the Digipass QR code scanner and shows the resulting OTP in a sheet.
 */
@Keep2
class HomeBottomIndicationFragment : SheetMessageFragment(), FragmentTransactionListener {

    companion object {
        private val TAG = HomeBottomIndicationFragment::class.java.simpleName
    }

    /**
     * Set by the injection in onCreate; viewModels reads it lazily, so the store must not be
     * accessed before that call.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var userActivationStateChecker: Checkable

    /**
     * Keeps the dialog on screen so a new OTP replaces it instead of stacking a second one.
     */
    private var indicationSheet: RatingDialogFragment? = null

    private val viewModel: HomeBottomIndicationStore by viewModels { viewModelFactory }

    /*
     * Register
     */

    private val scannerLauncher = registerForActivityResult(QRCodeScannerActivity.ScanContract()) { result ->
        eventTracker.track(AnalyticsEvents.GeneralEvents.scannedCronto())
        // The scan event is tracked even when the result is null; only a non-null payload is
        // passed on, and passing this fragment routes the outcome to onTransactionResult.
        result?.let { showPayload(it, null, RejectionMode.NOT_AUTHENTICATED, this) }
    }

    /**
     * Its intentFilter is registered in onCreate and unregistered in onDestroy, so broadcasts
     * start scans for the fragment's whole lifetime.
     */
    private val autoLaunchReceiver: BroadcastReceiverActionDelegate by BroadcastReceiverActionDelegate("AUTO_LAUNCH_SCAN") { _, _ ->
        launchScanner()
    }

    /*
     * SheetMessageFragment
     */

    override val rootView: View get() = requireView()

    override val messageTarget: CallViewContext get() = CallViewContext.OTP

    /**
     * Only a success is acted on; every other result is ignored here.
     */
    override fun onTransactionResult(fragment: Fragment, transactionResult: TransactionResult) {
        when (transactionResult) {
            is TransactionResult.TransactionSuccess -> {
                val machineResult = transactionResult.credential
                showOtpSheet(otp = machineResult.otp)
            }

            else -> {
            }
        }
    }

    /*
     * Fragment
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are set before the rest of
        // creation and before the store is first read.
        SydaRenApp.getComponent(requireContext()).inject(this)
        super.onCreate(savedInstanceState)
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .registerReceiver(autoLaunchReceiver, autoLaunchReceiver.intentFilter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the view lifecycle, so it does not outlive the
        // fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                // Collection pauses while the composition's lifecycle is below STARTED.
                val state = viewModel.stateFlow.collectAsStateWithLifecycle()
                ScanButtonView(
                    {
                        eventTracker.track(AnalyticsEvents.GeneralEvents.scanImageClicked())
                        // The click does not call launchScanner; a scan starts only when the store
                        // yields an Idle effect to the collector in onViewCreated.
                        viewModel.hideAndToggle()
                    },
                    state.value.uiData
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // requireContext still succeeds here because onDestroy runs before the fragment detaches.
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .unregisterReceiver(autoLaunchReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The block restarts each time the view lifecycle reaches CREATED; the empty collect only
        // keeps the flow active so handleEvents can dispatch effects.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.stateFlow.handleEvents(viewModel) { effect ->
                    when (effect) {
                        // Idle is the only ScanState, so this branch covers every effect.
                        ScanState.Idle -> launchScanner()
                    }
                }.collect { }
            }
        }
        viewModel.toggleHidden()
    }

    /*
     * Auxiliary
     */

    private fun showOtpSheet(otp: String) {
        // Dismisses any earlier OTP dialog first, so at most one is tracked.
        indicationSheet?.dismiss()
        indicationSheet = RatingDialogFragment.newInstance(otp).apply {
            show(this@HomeBottomIndicationFragment.childFragmentManager, RatingDialogFragment.TAG)
        }
    }

    private fun launchScanner() {
        // When the checker reports disabled, the request is dropped with no message.
        if (userActivationStateChecker.isEnabled()) {
            scannerLauncher.launch(QRCodeScannerFragment.LTScanner.DigipassQRCode)
        }
    }
}
