/*
 * Shows one step of an online activation that creates a transaction through the view model and
 * reports the result to the host activity. The factory must be injected in onCreate before the
 * view model is first touched. The view model then gets the fragment arguments, and a view-state
 * observer passes each result to the host's TransactionListener. The view binds a text-field
 * validator and handler to the model, and each onStart asks the model to create the transaction.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.vtssecondtransaction

import androidx.core.os.bundleOf
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.AutoClearedValues
import androidx.databinding.DataBindingUtil
import com.sydaren.mobile.impl.FragmentVtsTransactionBinding
import javax.inject.Inject
import com.sydaren.mobile.impl.LanguageManager
import com.sydaren.mobile.impl.Logger
import androidx.lifecycle.Observer
import com.sydaren.mobile.impl.ReplacementResult
import com.sydaren.mobile.impl.TextFieldValidator
import com.sydaren.mobile.impl.TransactionListener
import com.sydaren.mobile.errorHandler.OnlineError
import com.sydaren.mobile.impl.ValidationHandler
import com.sydaren.mobile.impl.ValidationState
import androidx.lifecycle.ViewModelProvider
import lyfcvhmk.x

/**
 * Fragment that displays the second transaction page of the VTS online activation.
 * The layout used is fragment_vts_transaction.xml
 */
class VTSTransactionFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var listener: TransactionListener
    var binding: FragmentVtsTransactionBinding by AutoClearedValues.autoCleared(this)
    /**
     * Lazy delegate: the factory is read on first access, which happens in onCreate after
     * injection, so that order must hold.
     */
    private val viewModel: Model by viewModels { viewModelFactory }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is expected to implement TransactionListener, because the view-state
        // observer calls listener without a check.
        if (context is TransactionListener) {
            listener = context
        }
    }

    // Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before any viewModel access, so
        // viewModelFactory is set when the lazy delegate resolves.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)
        viewModel.setArguments(arguments)
        viewModel.getViewState().observe(this, Observer { result ->
            if (result == null) return@Observer
            // Clears the state once it is consumed, so a re-observed LiveData does not deliver the
            // same result twice; the null check above skips that cleared value.
            viewModel.getViewState().setValue(null)
            Logger.log(x.a(30523), result)
            if (result is ValidationState.Success) {
                listener.onSuccess(result.value)
            } else if (result is ValidationState.ApiFailure) {
                // Failure and Error both reach the parent through onFailure with an ApiError; an
                // Error is a technical one.
                listener.onFailure(result.value)
            } else if (result is ValidationState.Error) {
                // Error carries no ApiError, so one is built from the technical error code.
                listener.onFailure(ApiError(OnlineError.TECHNICAL_ERROR.code))
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vts_transaction, container, false)
        val context = requireActivity()
        val validator = TextFieldValidator(context)
        // The validator checks only the single text input field added here.
        validator.addFields(binding.textInput)
        binding.setModel(viewModel)
        binding.setHandler(ValidationHandler(viewModel, validator))
        // Ties LiveData bindings in the layout to the view's lifecycle rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.addOnRebindCallback(BindingCallback())
        return binding.root
    }

    override fun onDestroyView() {
        // Drops the handler, which holds the view model and validator, when the view is torn down.
        view?.let { DataBindingUtil.getBinding<FragmentVtsTransactionBinding>(it)?.setHandler(null) }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so this may be called many times.
        viewModel.createTransactionIfMissing()
    }

    companion object {
        /**
         * Creates a new instance of this fragment for the given activation data and token id.
         */
        @JvmStatic
        fun newInstance(data: ActivationData, tokenId: String): VTSTransactionFragment {
            val fragment = VTSTransactionFragment()
            val args = bundleOf(
                    Pair(x.a(30491), data), Pair(x.a(30492), tokenId),
                    Pair(x.a(30493), LanguageManager.locale.language))
            fragment.arguments = args
            return fragment
        }
    }
}
