package com.sydaren.mobile.impl

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.SydaRenMobile.R
import kotlinx.coroutines.launch
import com.sydaren.mobile.ui.start.MainActivity
import com.sydaren.viewmodel.ble.transaction.BLETransaction

/**
 * The step of the main screen for a pending transaction of type BLE: the home list opens it
 * on top of itself, and MainNavigator.popStepFragment takes it off. BleTransactionViewModel2 runs
 * the exchange with the nearby device; the step asks for the Bluetooth permissions and settings it
 * reports missing, shows where the exchange stands, has the transaction read from the device signed
 * in the sign sheet and leaves when it ends.
 */
class BLETransactionFragment : SheetMessageFragment() {

    override val messageTarget: CallViewContext? = null

    override val rootView: View? get() = view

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

    private val viewModel: BleTransactionViewModel2 by viewModels { viewModelFactory }

    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        viewModel.onPermissionsResult(it)
    }

    /** Back from the request to turn Bluetooth or location on: the exchange checks again once it was done. */
    private val settingsRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) viewModel.checkCentralConnection()
    }

    private var message: TextView? = null

    /** The transaction read from the device that the sign sheet was shown for. */
    private var shownRead: TransactionStatus? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) viewModel.startTransaction(transaction)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_ble_transaction, container, false).also {
            message = it.findViewById(R.id.ble_transaction_message)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.stateFlow.collect(::render) }
        }
    }

    override fun onDestroyView() {
        message = null
        super.onDestroyView()
    }

    private fun render(state: BleTransactionState) {
        when (val status = state.transactionStatus) {
            is TransactionStatus.NotActivated, is TransactionStatus.Reset -> return navigator.popStepFragment()
            // The transaction read from the device is signed in the sheet, as a scanned one is; the
            // sheet's outcome goes to the view model, which writes it back to the device.
            is TransactionStatus.ReadValue -> if (status !== shownRead) {
                shownRead = status
                showPayload(status.value, null, RejectionMode.NOT_AUTHENTICATED, viewModel)
            }
            else -> Unit
        }
        message?.setText(when {
            state.error is UiMessage.WriteSuccess -> R.string.ble_transaction_sent
            state.error != null && state.error !is UiMessage.Ble -> R.string.ble_transaction_failed
            state.screen is BleTransactionState.ScreenState.OutOfRange -> R.string.ble_transaction_out_of_range
            else -> R.string.ble_transaction_searching
        })
        val ble = state.error as? UiMessage.Ble ?: return
        // The view model clears the error once it is taken in hand.
        viewModel.showBleError(ble)
        when (val error = ble.error) {
            is BleError.PermissionRequired -> permissionRequest.launch(error.permissions.toTypedArray())
            is BleError.BluetoothNotEnabled -> settingsRequest.launch(error.intent)
            is BleError.LocationNotEnabled -> settingsRequest.launch(error.intent)
            else -> message?.setText(R.string.ble_transaction_failed)
        }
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
