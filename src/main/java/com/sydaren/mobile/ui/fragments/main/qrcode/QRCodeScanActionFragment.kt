/*
 * Hosts the scan screen: a button and a local broadcast both lead to launchScanner, which opens
 * the QR scanner activity only when the session store is ready. A scanned string goes to
 * showTransactionFromString with this fragment as listener, so onTransactionResult receives the
 * outcome and shows a rating sheet for a success. The broadcast receiver is registered in onCreate
 * and unregistered in onDestroy, so it outlives the view, while the binding follows the view
 * lifecycle and is told whether the fragment is resumed.
 */
package com.sydaren.mobile.ui.fragments.main.qrcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.OnRebindCallback
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.transition.TransitionManager
import awkbcqco.P
import com.SydaRenMobile.R
import com.airbnb.lottie.LottieAnimationView
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.api.core.model.UserNetworkActionContext
import com.sydaren.mobile.impl.AnalyticsEvents
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.FragmentQrcodeScanActionBinding
import com.sydaren.mobile.impl.FragmentTransactionListener
import com.sydaren.mobile.impl.LottieAnimationHolder
import com.sydaren.mobile.impl.RatingDialogFragment
import com.sydaren.mobile.impl.RejectionMode
import com.sydaren.mobile.impl.SessionStore
import com.sydaren.mobile.impl.TransactionResult
import com.sydaren.mobile.impl.autoCleared
import com.sydaren.mobile.ui.base.fragments.BaseFragment
import com.sydaren.mobile.ui.activity.QRCodeScannerActivity
import com.sydaren.mobile.ui.fragments.qrcodescanner.QRCodeScannerFragment
import com.sydaren.mobile.utils.propertydelegate.BroadcastReceiverActionDelegate
import javax.inject.Inject

class QRCodeScanActionFragment : BaseFragment(), FragmentTransactionListener {

    private var binding: FragmentQrcodeScanActionBinding by autoCleared()
    /**
     * The receiver calls onScannerRequested when a broadcast matching the delegate's action
     * arrives; its intentFilter is used for registration in onCreate.
     */
    private val actionReceiver by BroadcastReceiverActionDelegate(
        P.a(75503),
        ::onScannerRequested
    )

    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var sessionStore: SessionStore

    /**
     * Keeps the last shown sheet so a newer success can dismiss it first.
     */
    private var bottomSheet: RatingDialogFragment? = null

    @Inject
    lateinit var tracker: EventTracker

    override val snackbarAnchorView: View get() = binding.rootLayout

    override val userNetworkActionContext = UserNetworkActionContext.OTP

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is started; a null result, such as a cancelled scan, is ignored.
     */
    private val scanResultLauncher =
        registerForActivityResult(QRCodeScannerActivity.ScanContract()) { result ->
            result?.let {
                showTransactionFromString(it, null, RejectionMode.NOT_AUTHENTICATED, this)
            }
        }

    override fun onTransactionResult(fragment: Fragment, result: TransactionResult) {
        // Only successes react; every other result is ignored.
        when (result) {
            is TransactionResult.TransactionSuccess -> showBottomSheet(result.credential.otp)
            else -> Unit
        }
    }

    private fun showBottomSheet(otp: String) {
        // Dismissing first keeps at most one rating sheet on screen.
        bottomSheet?.dismiss()
        RatingDialogFragment.newInstance(otp).apply {
            show(this@QRCodeScanActionFragment.childFragmentManager, RatingDialogFragment.TAG)
            bottomSheet = this
        }
    }

    private fun launchScanner() {
        // When the session is not ready, a tap or broadcast does nothing and gives no feedback.
        if (sessionStore.isReady()) {
            scanResultLauncher.launch(QRCodeScannerFragment.LTScanner.DigipassQRCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so sessionStore and tracker are set before anything
        // later reads them.
        SydaRenApp.getComponent(context).inject(this)

        super.onCreate(savedInstanceState)
        // Uses the application context for both register and unregister, so the same manager
        // instance is used.
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .registerReceiver(actionReceiver, actionReceiver.intentFilter)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_qrcode_scan_action, container, false)
        binding.setLottie(LottieAnimationHolder(binding.lottieView))
        binding.setOnScanClick(View.OnClickListener {
            tracker.track(AnalyticsEvents.GeneralEvents.scanImageClicked())
            launchScanner()
        })
        binding.setLifecycleOwner(this.viewLifecycleOwner)

        // Each rebind, for example after setIsResumed changes, animates the resulting layout
        // changes.
        binding.addOnRebindCallback(BindingInitializer())

        binding.getLottie()?.play(LottieCenterInitializer)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .unregisterReceiver(actionReceiver)
    }

    override fun onPause() {
        super.onPause()
        binding.setIsResumed(false)
    }

    override fun onResume() {
        super.onResume()
        binding.setIsResumed(true)
    }

    /**
     * Shows the animation scaled to fit inside the view and limits playback to frames 0 through
     * 130.
     */
    private object LottieCenterInitializer : (LottieAnimationView) -> Unit {
        override fun invoke(view: LottieAnimationView) {
            view.scaleType = ImageView.ScaleType.CENTER_INSIDE
            view.setMinAndMaxFrame(0, 130)
        }
    }

    class BindingInitializer : OnRebindCallback<ViewDataBinding>() {
        override fun onPreBind(binding: ViewDataBinding): Boolean {
            // The transition must start before the binding applies new values so the changes it
            // makes are captured and animated.
            TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
            return super.onPreBind(binding)
        }
    }

    /**
     * The context and intent are ignored; the signature only matches the receiver delegate's
     * callback.
     */
    private fun onScannerRequested(context: Context, intent: Intent) = launchScanner()

    companion object {
        private val TAG = QRCodeScanActionFragment::class.java.simpleName
    }
}
