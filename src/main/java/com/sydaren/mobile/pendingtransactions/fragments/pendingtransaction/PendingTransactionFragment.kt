/*
 * Shows one pending transaction and carries it from an identity check through signing to a single
 * result report for the host. onAttach resolves three host callbacks, and onCreate injects
 * dependencies, loads the arguments into the view model and watches its identity-check requests,
 * which the Presenter turns into an authentication call. On success, signTransaction loads the
 * transaction by id, signs it and reports it as signed or failed. listenerStatus is shared by
 * every reporting path, and each one sets it to USED, so the dismissal sent from onDestroy fires
 * only while it is still IDLE. A second view model checks on every start whether a pincode
 * migration is due and asks the host to show its popup.
 */
package com.sydaren.mobile.pendingtransactions.fragments.pendingtransaction

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.error.exceptions.PasscodeCodeException
import com.sydaren.mobile.impl.AnalyticsEvent
import com.sydaren.mobile.impl.AnalyticsLogger
import com.sydaren.mobile.impl.AnalyticsTracker
import com.sydaren.mobile.impl.ActivityListener as PasscodeErrorListener
import com.sydaren.mobile.impl.AppError
import com.sydaren.mobile.impl.AutoClearedValues
import com.sydaren.mobile.impl.CertificateService
import com.sydaren.mobile.impl.FragmentPendingTransactionBinding
import com.sydaren.mobile.impl.IdentityCheckRequest
import com.sydaren.mobile.impl.LicenseStatusHolder
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.MessagePresenter
import com.sydaren.mobile.impl.PincodeMigrationViewModel
import com.sydaren.mobile.impl.PincodeMigrationViewModel.ViewState
import com.sydaren.mobile.impl.PendingTransactionHolder
import com.sydaren.mobile.impl.PendingTransactionViewModel
import com.sydaren.mobile.impl.PincodeMigrationHost
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import com.sydaren.mobile.impl.applyNavigation
import com.sydaren.mobile.impl.hasNavigation
import com.sydaren.mobile.pendingtransactions.error.TransactionErrorEnumHelper
import com.sydaren.mobile.vasco.model.Transaction
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lyfcvhmk.x

/**
 * Shows the pending transaction content.
 */
class PendingTransactionFragment : Fragment() {

    /**
     * Defines simple callbacks for transaction result.
     */
    interface TransactionResultListener {
        /**
         * Called when a transaction was successfully signed.
         */
        fun onTransactionSigned(transaction: PendingTransactionHolder, reference: String, signature: String)

        /**
         * Called when a transaction was dismissed.
         */
        fun onTransactionDismissed(transaction: PendingTransactionHolder, reference: String)

        /**
         * Called when a transaction signature fails.
         */
        fun onTransactionFailed(transaction: PendingTransactionHolder, reference: String, error: Throwable)
    }

    /**
     * Listener configured through methods onAttach.
     */
    private lateinit var resultListener: TransactionResultListener

    /**
     * Pincode remote migration handler.
     */
    private lateinit var migrationController: PincodeMigrationHost

    /**
     * PasscodeErrorListener implemenation configured through onAttach method.
     */
    private lateinit var pincodeHost: PasscodeErrorListener

    /**
     * Current listener status.
     */
    private var listenerStatus = ListenerStatus.IDLE

    /**
     * Databinding reference, held by an auto-cleared delegate.
     */
    private var binding: FragmentPendingTransactionBinding by AutoClearedValues.autoCleared(this)

    /**
     * The service used to sign transaction.
     */
    @Inject
    lateinit var transactionService: CertificateService.TransactionSigner

    /**
     * The biometric state provider.
     */
    @Inject
    lateinit var biometricStatusSource: LicenseStatusHolder.StatusProvider

    /**
     * The AnalyticsTracker.
     */
    @Inject
    lateinit var securityMonitor: AnalyticsTracker

    /**
     * The view model factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model lazily configured on first access.
     */
    private val model: PendingTransactionViewModel by viewModels(factoryProducer = { viewModelFactory })

    /**
     * The pincode migration view model lazily configured on first access.
     */
    private val pincodeMigrationModel: PincodeMigrationViewModel by viewModels(factoryProducer = { viewModelFactory })

    /**
     * newInstance is the way to create this fragment with its data: the reference, the transaction
     * and the dismiss flag go into the arguments bundle, and onCreate hands that same bundle to
     * model.readArguments.
     */
    companion object {

        /**
         * Builds a new instance of [PendingTransactionFragment].
         *
         * @param reference The pending transaction's reference.
         * @param transaction The pending transaction data.
         */
        @JvmStatic
        fun newInstance(reference: String, transaction: PendingTransactionHolder, allowDismiss: Boolean) =
            PendingTransactionFragment().apply {
                // bundleOf throws IllegalArgumentException for a value type a Bundle cannot hold,
                // so the transaction holder must be a type it accepts, such as Parcelable or
                // Serializable.
                arguments = bundleOf(
                    x.a(10975) to reference,
                    x.a(10976) to transaction,
                    x.a(10977) to allowDismiss
                )
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each callback is looked up on the parent fragment first and then on the host context.
        // The cast on the context is unchecked, so if neither one implements the interface,
        // attaching throws ClassCastException.
        resultListener = this.parentFragment as? TransactionResultListener
            ?: context as TransactionResultListener
        migrationController = this.parentFragment as? PincodeMigrationHost
            ?: context as PincodeMigrationHost
        // pincodeHost receives the passcode errors that Presenter.onPasscodeError forwards.
        pincodeHost = this.parentFragment as? PasscodeErrorListener
            ?: context as PasscodeErrorListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before the first access to model or pincodeMigrationModel. Their
        // viewModels delegates read viewModelFactory lazily, and reading it uninitialized throws
        // UninitializedPropertyAccessException.
        SydaRenApp.getComponent(context).inject(this)

        // Arguments are loaded into the view model before the observers are attached and before
        // model.start runs.
        model.readArguments(arguments)

        // The observer is tied to the fragment's lifecycle, not the view's, so it lasts for the
        // fragment's whole life.
        model.identityCheckRequest.observe(this, object : Observer<IdentityCheckRequest?> {
            override fun onChanged(promptRequest: IdentityCheckRequest?) {
                if (promptRequest == null) {
                    return
                }

                // Clearing the value consumes the request so it is acted on only once. Setting
                // null here dispatches null back to this observer, which returns early at the null
                // check.
                model.identityCheckRequest.value = null

                // Blocked biometry shows an error, otherwise the identity check starts
                if (promptRequest is IdentityCheckRequest.Check && promptRequest.mode == TransactionIdentityAuthenticationManager.IdentityCheckMode.BIOMETRY
                    && !biometricStatusSource.getStatus().isBlocked
                ) {
                    // Only Check requests act. BIOMETRY with an unblocked status confirms,
                    // BIOMETRY with a blocked status shows the refusal message, and PINCODE
                    // confirms. Any other request type or mode does nothing. The presenter is read
                    // with a safe call, so a null presenter skips the confirm.
                    binding.presenter?.onConfirmClick()
                } else if (promptRequest is IdentityCheckRequest.Check && promptRequest.mode == TransactionIdentityAuthenticationManager.IdentityCheckMode.BIOMETRY
                    && biometricStatusSource.getStatus().isBlocked
                ) {
                    showErrorMessage()
                } else if (promptRequest is IdentityCheckRequest.Check && promptRequest.mode == TransactionIdentityAuthenticationManager.IdentityCheckMode.PINCODE) {
                    binding.presenter?.onConfirmClick()
                }
            }

        })

        // start runs after the request observer is registered.
        model.start()

        // Like the request observer, this one is bound to the fragment lifecycle.
        pincodeMigrationModel.viewState.observe(this, object : Observer<ViewState?> {
            override fun onChanged(event: ViewState?) {
                if (event == null) {
                    return
                }

                // A due migration opens the popup; other states are ignored.
                if (event is ViewState.ShowChangePinCode) {
                    displayPincodeMigrationPopup()
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is stored in the auto-cleared delegate, which owns it for the life of the
        // view.
        binding = DataBindingUtil.inflate<FragmentPendingTransactionBinding>(
            inflater,
            R.layout.fragment_pending_transaction,
            container,
            false
        )
        // Using the view lifecycle lets LiveData expressions in the layout update while the view
        // exists and stop when it is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = model
        // A new Presenter is created for each view, so its confirmJob starts empty every time the
        // view is recreated.
        binding.presenter = Presenter()

        return binding.root
    }

    override fun onDestroy() {
        // Dismissal is reported here only while no result has been sent yet, and not when the
        // activity is re-created for a configuration change. Signing, failure, cancel and close
        // all set USED first, so each transaction reaches the listener at most once.
        if (listenerStatus == ListenerStatus.IDLE && !requireActivity().isChangingConfigurations) {
            listenerStatus = ListenerStatus.USED
            resultListener.onTransactionDismissed(
                model.transaction,
                model.reference
            )
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Screen tracking and the analytics event are sent on every resume, not only the first.
        ScreenTracker.track(
            securityMonitor, requireActivity(), ScreenNames.Transaction3f.confirmation
        )
        AnalyticsLogger.log(securityMonitor, AnalyticsEvent.Screens.pendingTransaction())
        // The toolbar navigation is applied only when hasNavigation reports true.
        binding.toolbar.let { toolbar ->
            if (hasNavigation()) {
                toolbar.applyNavigation()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Refreshing on every start reruns the migration check when the user returns to this
        // screen. A ShowChangePinCode state then opens the popup through the observer.
        pincodeMigrationModel.refresh()
    }

    /**
     * Displays the pincode migration popup through the migration host.
     */
    private fun displayPincodeMigrationPopup() {
        // The completion lambda is empty, so closing the popup triggers nothing further here.
        migrationController.showPincodeMigrationPopup(pincodeMigrationModel) { }
    }

    /**
     * Displays an error message on the view.
     */
    private fun showErrorMessage() {
        // The message is anchored to the transaction container, and its text comes from the
        // TransactionBiometryRefused error entry.
        MessagePresenter.show(
            binding.pendingTransactionContainer,
            requireContext().getString(
                TransactionErrorEnumHelper.TransactionBiometryRefused.error.text.resId
            )
        )
    }

    /**
     * Signs the transaction with the given parameters.
     */
    private fun signTransaction(biometry: Boolean, prompt: ByteArray) {
        // Signing takes two asynchronous steps: load the transaction by its id, then sign with the
        // prompt bytes and the biometry flag. Each step has its own failure listener, and both
        // report through onTransactionFailed.
        transactionService.loadTransaction(
            model.transaction.transactionId,
            object : CertificateService.TransactionLoadedListener {
                override fun onTransactionLoaded(transaction: Transaction) {
                    transactionService.signTransaction(
                        prompt, biometry,
                        object : CertificateService.SignatureListener {
                            override fun onSignature(signature: String) {
                                // The status is set before notifying, so if the listener removes
                                // this fragment, onDestroy sees USED and sends no extra dismissal.
                                listenerStatus = ListenerStatus.USED
                                resultListener.onTransactionSigned(
                                    model.transaction,
                                    model.reference,
                                    signature
                                )
                            }
                        },
                        object : CertificateService.FailureListener {
                            override fun onFailure(error: Exception) {
                                // The two failure paths log different messages, so a signing
                                // failure can be told apart from a loading failure.
                                Logger.error(error, x.a(41630))
                                listenerStatus = ListenerStatus.USED
                                resultListener.onTransactionFailed(
                                    model.transaction,
                                    model.reference,
                                    error
                                )
                            }
                        }
                    )
                }
            },
            object : CertificateService.FailureListener {
                override fun onFailure(error: Exception) {
                    // This runs when the transaction cannot be loaded, so signing is never
                    // attempted.
                    Logger.error(error, x.a(11194))
                    listenerStatus = ListenerStatus.USED
                    resultListener.onTransactionFailed(
                        model.transaction,
                        model.reference,
                        error
                    )
                }
            }
        )
    }

    /**
     * Utility enum to manage listener status.
     */
    enum class ListenerStatus { IDLE, USED }

    /**
     * The object reponsible for handling user binding interactions.
     */
    inner class Presenter : TransactionIdentityAuthenticationManager.IdentityCheckCallback {

        /**
         * Holds the pending confirm coroutine so that repeated confirms can be ignored while it
         * runs.
         */
        private var confirmJob: Job? = null

        /**
         * An error only shows a message and leaves listenerStatus unchanged. The user can retry,
         * and a later destroy while still IDLE reports a dismissal.
         */
        override fun onError(error: AppError) {
            MessagePresenter.show(binding.pendingTransactionContainer, error.toDisplayText(requireContext()))
        }

        override fun onCancelled() {
            // When the transaction cannot be dismissed, a cancel does nothing and the fragment
            // stays open and IDLE.
            if (model.isDismissable) {
                listenerStatus = ListenerStatus.USED
                resultListener.onTransactionDismissed(
                    model.transaction,
                    model.reference
                )
            }
        }

        /**
         * Passcode errors are handled by the host, not shown here.
         */
        override fun onPasscodeError(e: PasscodeCodeException) {
            pincodeHost.onPasscodeError(e)
        }

        override fun onAuthenticated(
            mode: TransactionIdentityAuthenticationManager.IdentityCheckMode,
            prompt: ByteArray
        ) {
            // Only BIOMETRY gives true; PINCODE gives false.
            val isBiometry = mode == TransactionIdentityAuthenticationManager.IdentityCheckMode.BIOMETRY
            signTransaction(isBiometry, prompt)
        }

        /**
         * Reports the transaction as dismissed after a short delay.
         */
        fun close() {
            // Marking USED right away, before the delay, blocks both a second close and the
            // onDestroy dismissal during the 300 ms wait.
            if (listenerStatus == ListenerStatus.USED) return
            listenerStatus = ListenerStatus.USED
            // GlobalScope is not tied to this fragment or its view, so the dismissal still reaches
            // the listener if the fragment is destroyed during the delay.
            GlobalScope.launch(Dispatchers.Main) {
                delay(300)

                resultListener.onTransactionDismissed(
                    model.transaction,
                    model.reference
                )
            }
        }

        /**
         * Starts the identity check for the provided transaction after a short delay.
         */
        fun onConfirmClick() {
            // A second tap while the job is in its 300 ms delay is ignored. Once authenticate has
            // been called and returns, the job completes, and the next tap starts a new one.
            if (confirmJob?.isActive == true) return
            // The view's lifecycle scope cancels the pending check if the view is destroyed during
            // the delay.
            confirmJob = viewLifecycleOwner.lifecycleScope.launch {
                delay(300)

                // The assignment compiles only because the injected signer type is a
                // TransactionIdentityAuthenticationManager.
                val identityAuthManager: TransactionIdentityAuthenticationManager = transactionService

                // Results come back through this Presenter's callbacks: onAuthenticated leads to
                // signing, while onError, onCancelled and onPasscodeError handle the other
                // outcomes.
                identityAuthManager.authenticate(
                    this@PendingTransactionFragment,
                    this@Presenter,
                    model.authenticationData
                )
            }
        }
    }
}
