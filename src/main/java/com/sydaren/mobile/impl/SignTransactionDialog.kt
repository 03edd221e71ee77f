/*
 * Hosts a secure signing flow inside a dialog. The static factory stores the transaction,
 * rejection mode, optional configuration and back-button flag in the fragment arguments, and keeps
 * the result listener in a field. When the view is created, the dialog reads those arguments back
 * and embeds a SecureSignFragment, passing itself as that child's listener. Results from the child
 * are forwarded to the stored listener. Hiding the sheet marks the child as cancelled, and missing
 * arguments dismiss the dialog.
 */
package com.sydaren.mobile.impl

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import javax.inject.Inject

@Keep2
class SignTransactionDialog: BaseDialogFragment(), FragmentTransactionListener {

    private var binding by fragmentLifecycle<FragmentSignBinding>()

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Assigned only in onCreateView when both arguments are present; while null, cancelSigning
     * does nothing.
     */
    private var signFragment: SecureSignFragment? = null
    /**
     * Set only by newInstance and not kept in the arguments bundle; while null, results from the
     * child are dropped.
     */
    private var listener: FragmentTransactionListener? = null

    /**
     * Hiding the sheet counts as abandoning the signature, so the child is flagged as cancelled.
     */
    override fun onSheetHidden() {
        cancelSigning()
    }

    internal fun cancelSigning(){
        signFragment?.setCancelled(true)
    }
    override fun onTransactionResult(
        fragment: Fragment,
        transactionResult: TransactionResult
    ) {
        // Pure pass-through: the child reports to this dialog, which relays to whoever created it.
        listener?.onTransactionResult(fragment = fragment, transactionResult = transactionResult)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before onResume, which uses eventTracker.
        SydaRenApp.getComponent(context).inject(this)

        // Only the transaction is checked here, because the rejection-mode getter never yields
        // null for an existing bundle. signFragment is still null at this point, so the following
        // cancelSigning has no effect.
        if(arguments?.transactionInfoSign == null) {
            dismiss()
            cancelSigning()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, Resources2.LayoutIds.dialog_sign_transaction, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.root.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                Resources2.Colors.sign_dialog_background
            )
        )

        val transactionInfoSign = arguments?.transactionInfoSign
        val rejectionMode = arguments?.rejectionMode
        // rejectionMode can be null only when arguments itself is null, since its getter falls
        // back to NOT_AUTHENTICATED.
        if(transactionInfoSign != null && rejectionMode != null) {
            val integrationMode = IntegrationMode.Normal
            val initialSpConfig = arguments?.initialSpConfig
            val shouldDisplayBack = arguments?.shouldDisplayBack
            // Passing this as the listener routes child results through onTransactionResult above.
            signFragment = SecureSignFragment.newInstance(transactionInfoSign, rejectionMode, integrationMode, this,initialSpConfig, shouldDisplayBack)
            // Using replace leaves at most one signing fragment in the container.
            childFragmentManager.beginTransaction()
                .replace(Resources2.ActionIds.sign_fragment_container, signFragment!!)
                .commit()
        } else {
            dismiss()
            cancelSigning()
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the dialog records the screen again.
        eventTracker.trackScreen(requireActivity(),ScreenNames.Transaction3f.confirmation)
    }

    companion object {
        /**
         * A class-derived name, for example for use as a fragment tag.
         */
        val TAG: String = SignTransactionDialog::class.java.simpleName

        public fun newInstance(
            transactionInfoSign: TransactionInfoSign,
            rejectionMode: RejectionMode,
            listener: FragmentTransactionListener,
            initialSpConfig: LTSPConfigurationResponse?,
            shouldDisplayBack: Boolean?
        ): SignTransactionDialog {
            val fragment = SignTransactionDialog()
            val bundle = createBundle()
            bundle.transactionInfoSign = transactionInfoSign
            bundle.rejectionMode = rejectionMode
            bundle.initialSpConfig = initialSpConfig
            bundle.shouldDisplayBack = shouldDisplayBack
            fragment.arguments = bundle
            fragment.listener = listener
            return fragment
        }

        /**
         * Each Bundle extension below pairs a default value with a reader and a writer, so reads
         * and writes share one key and format.
         */
        private var Bundle.transactionInfoSign: TransactionInfoSign? by ArgProperty(
            null,
            TransactionInfoSignReader,
            ParcelableWriter
        )

        // Falls back to NOT_AUTHENTICATED when no rejection mode was stored
        private var Bundle.rejectionMode: RejectionMode by ArgProperty(
            RejectionMode.NOT_AUTHENTICATED,
            { bundle: Bundle, key: String ->
                val value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On API 33 and later, the typed overload returns null for a value of another
                    // class. Older releases use a safe cast instead, and both paths end at the
                    // default.
                    bundle.getSerializable(key, RejectionMode::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable(key) as? RejectionMode
                }
                value ?: RejectionMode.NOT_AUTHENTICATED
            },
            SerializableWriter
        )

        private var Bundle.initialSpConfig: LTSPConfigurationResponse? by ArgProperty(
            null,
            InitialSpConfigReader,
            ParcelableWriter
        )

        /**
         * Null means the caller gave no preference about showing a back control.
         */
        private var Bundle.shouldDisplayBack: Boolean? by ArgProperty(
            null,
            BooleanReader,
            BooleanArgumentWriter
        )
    }
}
