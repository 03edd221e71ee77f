package com.sydaren.mobile.impl

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.sydaren.mobile.ui.start.MainActivity
import com.sydaren.viewmodel.ble.transaction.BLETransaction

/**
 * The step of the main screen for a pending transaction of type BLE (J26): the home list opens it
 * on top of itself, and MainNavigator.popStepFragment takes it off. It keeps the transaction and the
 * home's transaction listener; the exchange with the nearby device (BleTransactionViewModel2) is
 * not joined to it yet, so the step shows that the transaction is in progress.
 */
class BLETransactionFragment : Fragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var analyticsTracker: EventTracker

    lateinit var navigator: MainNavigator

    /** Told of the outcome; not kept across a re-creation of the fragment. */
    var listener: FragmentTransactionListener? = null
        private set

    val transaction: BLETransaction
        get() = checkNotNull(BundleCompat.getParcelable(requireArguments(), KEY_TRANSACTION, BLETransaction::class.java))

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as MainActivity).activityComponent?.injectWizardFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            addView(ProgressBar(inflater.context), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }

    override fun onResume() {
        super.onResume()
        analyticsTracker.trackScreen(requireActivity(), ScreenNames.Ble.screen)
    }

    companion object {
        private const val KEY_TRANSACTION = "transaction"

        @JvmStatic
        fun newInstance(transaction: BLETransaction, listener: FragmentTransactionListener): BLETransactionFragment =
            BLETransactionFragment().apply {
                arguments = bundleOf(KEY_TRANSACTION to transaction)
                this.listener = listener
            }
    }
}
