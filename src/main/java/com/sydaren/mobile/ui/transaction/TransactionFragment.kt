/*
 * Shows one transaction for the user to approve or reject and passes the outcome on to a
 * TransactionListener, with TransactionViewModel doing the work. newInstance puts the transaction,
 * the rejection mode and the integration mode into the arguments Bundle, and sets the listener as
 * a plain field. onCreate injects dependencies, reads the arguments, subscribes to the model's UI
 * events and pincode migration state, then starts the transaction. The approve and reject buttons
 * call into the model, and the results come back as events. A ShowChangePinCode state opens a
 * dialog that launches the migration activity, and that activity's result is announced for
 * accessibility.
 */
package com.sydaren.mobile.ui.transaction

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.common.dialog.ContextDialog
import com.sydaren.mobile.impl.AccessibilityAnnouncer
import com.sydaren.mobile.impl.ActivityListener
import com.sydaren.mobile.impl.AppError
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.FragmentTransactionBinding
import com.sydaren.mobile.impl.ListenerEvent
import com.sydaren.mobile.impl.PincodeMigrationViewModel
import com.sydaren.mobile.impl.PincodeMigrationViewModel.ViewState
import com.sydaren.mobile.impl.TransactionListener
import com.sydaren.mobile.impl.applyNavigation
import com.sydaren.mobile.impl.autoCleared
import com.sydaren.mobile.impl.hasNavigation
import javax.inject.Inject
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import com.sydaren.mobile.ui.activity.PincodeMigrationActivity
import com.sydaren.mobile.ui.transaction.TransactionViewModel.UiEvent
import com.sydaren.mobile.ui.transaction.tutorial.TransactionTutorialFragment
import com.sydaren.mobile.utils.propertydelegate.parcelizeArg
import com.sydaren.mobile.utils.propertydelegate.serializableArg
import kotlin.random.Random

/**
 * Fragment used to display a transaction screen.
 * It takes as argument a [TransactionInfoSign] object which contains every information
 * about the transaction. By using a [TransactionListener] you can receive information about
 * the resulting transaction.
 * 
 */
class TransactionFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var eventTracker: EventTracker
    private lateinit var host: ActivityListener

    /**
     * The model is created lazily on first access, so viewModelFactory must already be injected by
     * then. onCreate injects at its start, before anything touches the model.
     */
    private val model by viewModels<TransactionViewModel> { viewModelFactory }
    private var listener: TransactionListener? = null

    private var binding by autoCleared<FragmentTransactionBinding>()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the hosting context does not implement
        // ActivityListener. host is used only to report passcode errors.
        host = context as ActivityListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the first access to model, because the lazy model reads the
        // lateinit viewModelFactory.
        SydaRenApp.getComponent(context).inject(this)

        var info: TransactionInfoSign? = null
        arguments?.let {
            info = it.transactionInfoSign
        }

        // If the arguments or the transaction are missing, the model is asked to retry any pending
        // load. Nothing is observed and no transaction is started.
        if (arguments == null || info == null) {
            resetState()
            return
        }

        // Events are observed with the fragment's own lifecycle, not the view's. For Approve and
        // Reject, event.second becomes the first ListenerEvent argument and event.first the
        // second. Every listener call is skipped when listener is null.
        model.events.observe(this, EventObserver { event: UiEvent ->
            when (event) {
                is UiEvent.PasscodeError -> host.onPasscodeError(event.value)
                is UiEvent.Error -> presentErrorMessage(event.first, event.second)
                is UiEvent.Approve -> listener?.onTransactionEvent(
                    this,
                    ListenerEvent.Approve(
                        event.second,
                        event.first
                    )
                )
                is UiEvent.Reject -> listener?.onTransactionEvent(
                    this,
                    ListenerEvent.Reject(
                        event.second,
                        event.first
                    )
                )
                is UiEvent.Finish -> listener?.onTransactionEvent(
                    this,
                    ListenerEvent.Finish(event.value)
                )
                // The tutorial dialog is hosted by the child fragment manager under its TAG.
                UiEvent.ShowTutorial -> {
                    TransactionTutorialFragment.newInstance()
                        .show(childFragmentManager, TransactionTutorialFragment.TAG)
                }
                UiEvent.Idle -> Unit


            }

        })
        // info cannot be null here because of the early return above. Every state goes to
        // handleState, which acts only on ShowChangePinCode.
        model.pincodeMigrationModel.viewState.observe(this) {
            handleState(info!!, it)
        }

        // The modes are read through the Bundle delegates declared in the companion object.
        model.startTransaction(
            info!!,
            requireArguments().rejectionMode,
            requireArguments().integrationMode
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_transaction_legacy,
            container,
            false)

        // Binding the model lets the layout bind to it, and viewLifecycleOwner scopes its
        // observation to the view.
        with(binding) {
            lifecycleOwner = viewLifecycleOwner
            model = this@TransactionFragment.model

            approveButton.setOnClickListener(::onApproveClick)
            rejectButton.setOnClickListener(::onRejectClick)

            // getDimension returns pixels as a Float, and toInt truncates them. Only Extended mode
            // changes the toolbar height; every other mode keeps the layout's height.
            if (requireArguments().integrationMode == TransactionViewModel.Integration.Extended) {
                val params = toolbarLayout.layoutParams.also {
                    it.height = resources.getDimension(R.dimen.extended_transactions_toolbar_height_extended).toInt()
                }
                toolbarLayout.layoutParams = params
            }
        }
        return binding.root
    }

    /**
     * Progress is hidden on pause; the animation callback started in onResume turns it back on.
     */
    override fun onPause() {
        super.onPause()
        with(model) {
            progressVisible.value = false
        }
    }

    override fun onResume() {
        super.onResume()

        // Random.nextLong(800, 1500) picks a duration from 800 inclusive to 1500 exclusive, for
        // example 1200. Its callback shows progress.
        binding.approveButton.startClipAnimation(Random.nextLong(800, 1500)) {
            model.progressVisible.value = true
        }

        with(binding.toolbar) {
            if (hasNavigation()) {
                applyNavigation()
            }
        }
        // Refreshing on every resume can emit ShowChangePinCode again, so the migration popup may
        // reappear after returning to the screen.
        with(model) {
            pincodeMigrationModel.refresh()
        }
    }

    /**
     * Any other state, including null, is ignored.
     */
    private fun handleState(info: TransactionInfoSign, state: ViewState?) {
        when (state) {
            is ViewState.ShowChangePinCode -> {
                displayPincodeMigrationPopup(model.pincodeMigrationModel)
            }

            else -> Unit
        }
    }

    /**
     * The fragment itself is passed to the model; the outcome returns as an Approve, Reject or
     * Error event.
     */
    private fun onApproveClick(view: View) {
        model.acceptTransaction(this)
    }


    private fun onRejectClick(view: View) {
        model.rejectTransaction(this)
    }

    /**
     * registerForActivityResult must be called before the fragment reaches CREATED. A property
     * initializer runs at construction, which meets that rule.
     */
    private val migrationLauncher =
        registerForActivityResult(PincodeMigrationActivity.Contract(), ::onMigrationResult)

    /**
     * Only SUCCESS and ERROR produce an announcement; null or any other status is ignored.
     * requireView throws if the view has already been destroyed.
     */
    private fun onMigrationResult(status: PincodeMigrationActivity.Contract.Status?) {
        when (status) {
            PincodeMigrationActivity.Contract.Status.SUCCESS -> {
                requireView().run {
                    AccessibilityAnnouncer.announceSuccess(this, getString(R.string.pincode_migration_successfull))
                }

            }
            PincodeMigrationActivity.Contract.Status.ERROR -> {
                requireView().run {
                    AccessibilityAnnouncer.announceError(this, getString(R.string.error_technical))
                }
            }
            else -> Unit
        }
    }

    /**
     * The dialog's positive action first reports the error with its transaction to the listener,
     * then resets the model's state.
     */
    fun presentErrorMessage(appError: AppError, transaction: TransactionInfoSign) {
        ContextDialog.Builder.newBuilder()
            .setContext(requireContext())
            .setTitle(appError.toShortText(requireContext()))
            .setPositiveCallback {
                listener?.onTransactionEvent(this, ListenerEvent.Error(transaction, appError))
                resetState()
            }
            .setMessage2(appError.toDisplayText(requireContext()))
            .setLinkify(true)
            .create2()
    }

    private fun displayPincodeMigrationPopup(pincodeMigrationModel: PincodeMigrationViewModel) {
        ContextDialog.Builder.newBuilder()
            .setContext(requireContext())
            .setTitle(getString(R.string.homepage_pincode_migration_alert_title))
            .setMessage2(getString(R.string.homepage_pincode_migration_alert_description))
            .setPositiveText(getString(R.string.homepage_pincode_migration_alert_button))
            .setPositiveCallback {
                // The launch starts PincodeMigrationActivity; its result arrives in
                // onMigrationResult.
                migrationLauncher.launch(ByteArray(0))
            }
            .setLinkify(true)
            .create2()
    }

    /**
     * Called when arguments are missing and after the error dialog is confirmed.
     */
    fun resetState() {
        model.retryIfLoading()
    }


    companion object {

        /**
         * These delegates back private Bundle extension properties, so arguments are written and
         * read through the same keys.
         */
        private val transactionInfoSignExtra = parcelizeArg<TransactionInfoSign>()
        private var Bundle.transactionInfoSign by transactionInfoSignExtra

        /**
         * The rejection mode delegate is created with NOT_AUTHENTICATED.
         */
        private val rejectionModeExtra = serializableArg(TransactionRejectionMode.NOT_AUTHENTICATED)
        private var Bundle.rejectionMode by rejectionModeExtra

        private val integrationExtra = serializableArg(TransactionViewModel.Integration.Normal)
        private var Bundle.integrationMode by integrationExtra

        /**
         * Create a [TransactionFragment] instance.
         * @param transactionInfoSign the transaction to sign
         * @param rejectionMode the rejection mode of the transaction
         * @param integration the integration mode of the screen
         * @param listener the transaction listener implementation which will be notified with the transaction results.
         */
        @JvmStatic
        fun newInstance(
            transactionInfoSign: TransactionInfoSign,
            rejectionMode: TransactionRejectionMode,
            integration: TransactionViewModel.Integration,
            listener: TransactionListener,
        ): TransactionFragment {
            // Only the three values are stored in the arguments. The listener stays in a field, so
            // an instance the system recreates without newInstance has no listener, and its events
            // are dropped.
            return TransactionFragment().apply {
                arguments = Bundle().apply {
                    this.transactionInfoSign = transactionInfoSign
                    this.rejectionMode = rejectionMode
                    this.integrationMode = integration
                }
                this.listener = listener
            }
        }

        /**
         * TAG is the simple class name, "TransactionFragment".
         */
        val TAG = TransactionFragment::class.java.simpleName
    }

}
