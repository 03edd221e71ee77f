/*
 * Shows the transaction tutorial as a dialog. The fragment's dependencies are injected in
 * onCreate, so the injected factory is ready when the lazily created view model is first touched
 * in onCreateView. onCreateView inflates the data-bound layout and binds the view model.
 * onViewCreated then observes the model's UI events and starts it. A Dismiss event or the close
 * button closes the dialog, while a Failure event leaves it open.
 */
package com.sydaren.mobile.ui.transaction.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.impl.AutoClearedValues
import com.sydaren.mobile.impl.BaseDialogFragment
import com.sydaren.mobile.impl.LayoutTransactionTutorialBinding
import com.sydaren.mobile.impl.TransactionTutorialViewModel
import com.sydaren.mobile.impl.TutorialUIModel
import javax.inject.Inject

class TransactionTutorialFragment: BaseDialogFragment() {

    @Inject
    lateinit var viewModelFactory : ViewModelProvider.Factory

    /**
     * Assigned in onCreateView and held through the AutoClearedValues delegate tied to this
     * fragment.
     */
    private var binding : LayoutTransactionTutorialBinding by AutoClearedValues.autoCleared(this)

    private val viewModel : TransactionTutorialViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before viewModel is first read, because the viewModels delegate calls
        // viewModelFactory. If it has not run, that lateinit access throws.
        SydaRenApp.getComponent(context).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transaction_tutorial, container, false)
        // Tying bound LiveData to the view lifecycle stops updates when the dialog's view is
        // destroyed.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setViewModel(viewModel)
        binding.closeButton.setOnClickListener { dismissFragment(it) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewModel){
            // The observer is registered before start(), so events from start reach this handler.
            uiModel().observe(viewLifecycleOwner, Observer {
                when (it){
                    TutorialUIModel.Dismiss -> dismiss()
                    // Failure is acknowledged with no action, and the dialog stays shown.
                    TutorialUIModel.Failure -> { }
                }
            })
            start()
        }
    }

    private fun dismissFragment(view: View) {
        dismiss()
    }

    companion object {

        /**
         * Simple class name, usable as a fragment tag.
         */
        val TAG = TransactionTutorialFragment::class.java.simpleName

        /**
         * Creates the fragment with an empty arguments bundle, since the tutorial needs no input.
         */
        @JvmStatic
        fun newInstance(): TransactionTutorialFragment {
            val fragment = TransactionTutorialFragment()
            fragment.arguments = bundleOf()

            return fragment
        }
    }


}
