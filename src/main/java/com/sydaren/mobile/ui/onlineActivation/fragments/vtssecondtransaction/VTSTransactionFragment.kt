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
import com.sydaren.mobile.impl.Inject
import com.sydaren.mobile.impl.JvmStatic
import com.sydaren.mobile.impl.LocaleHelper
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.Observer
import com.sydaren.mobile.impl.ReplacementResult
import com.sydaren.mobile.impl.TextFieldValidator
import com.sydaren.mobile.impl.TransactionListener
import com.sydaren.mobile.impl.TransactionResult
import com.sydaren.mobile.impl.ValidationHandler
import com.sydaren.mobile.impl.ViewModelFactories
import lyfcvhmk.x

/**
 * Fragment that displays the second transaction page of the VTS online activation.
 * The layout used is fragment_vts_transaction.xml
 */
class VTSTransactionFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactories.Factory
    private lateinit var listener: TransactionListener
    var binding: FragmentVtsTransactionBinding by AutoClearedValues.autoCleared(this)
    private val viewModel: Model by viewModels { viewModelFactory }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement TransactionListener. Otherwise listener stays unset and
        // the first result throws when it is read.
        if (context is TransactionListener) {
            listener = context
        }
    }

    // Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything else so viewModelFactory is set before the lazy viewModel
        // is first read below.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)
        viewModel.setArguments(arguments)
        viewModel.session().observe(this, Observer { result ->
            if (result == null) return@Observer
            // Resetting to null makes each result reach the listener once. The null that is
            // delivered again is skipped by the guard above.
            viewModel.session().setValue(null)
            Logger.log(x.a(30523), result)
            if (result is TransactionResult.Success) {
                listener.onSuccess(result.value)
            } else if (result is TransactionResult.Failure) {
                // Failure and Error both reach the parent through onFailure with an ApiError.
                listener.onFailure(result.value)
            } else if (result is TransactionResult.Error) {
                listener.onFailure(result.value)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vts_transaction, container, false)
        val context = requireActivity()
        val validator = TextFieldValidator(context)
        validator.attach(binding.textInput)
        binding.setModel(viewModel)
        binding.setHandler(ValidationHandler(viewModel, validator))
        // Bindings then follow the view lifecycle, so LiveData updates stop once the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.v(BindingCallback())
        return binding.root
    }

    override fun onDestroyView() {
        // Clears the handler on the binding still attached to the view, before the view is torn
        // down.
        view?.let { DataBindingUtil.getBinding<FragmentVtsTransactionBinding>(it)?.setHandler(null) }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including each return from the background, not only the first.
        viewModel.createTransactionIfMissing()
    }

    companion object {
        /**
         * Creates a new instance of this fragment for the given activation data and token id.
         */
        @JvmStatic
        fun newInstance(data: ActivationData, tokenId: String): VTSTransactionFragment {
            val fragment = VTSTransactionFragment()
            // These arguments are read back by viewModel.setArguments in onCreate. The locale
            // language is captured here, when the fragment is created.
            val args = bundleOf(
                    Pair(x.a(30491), data), Pair(x.a(30492), tokenId),
                    Pair(x.a(30493), LocaleHelper.currentLocale().language))
            fragment.arguments = args
            return fragment
        }
    }
}
