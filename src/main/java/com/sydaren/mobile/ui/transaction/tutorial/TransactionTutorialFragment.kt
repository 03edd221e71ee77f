package com.sydaren.mobile.ui.transaction.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.impl.AutoClearedValueFactory
import com.sydaren.mobile.impl.BaseBottomSheetDialogFragment
import com.sydaren.mobile.impl.BundleUtils
import com.sydaren.mobile.impl.LayoutTransactionTutorialBinding
import com.sydaren.mobile.impl.Observer2
import com.sydaren.mobile.impl.TransactionTutorialViewModel
import com.sydaren.mobile.impl.TutorialUIModel
import com.sydaren.mobile.impl.kf0
import com.sydaren.mobile.impl.ri1
import com.sydaren.mobile.impl.wq1

class TransactionTutorialFragment: BaseBottomSheetDialogFragment() {

    @ri1
    lateinit var viewModelFactory : ViewModelProvider.Factory

    private var binding : LayoutTransactionTutorialBinding by AutoClearedValueFactory.create(this)

    /**
     * This is lazy, so the factory is read on first access and not at construction.
     */
    private val viewModel : TransactionTutorialViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before viewModel is first read in onCreateView. Otherwise the
        // lateinit factory throws.
        SydaRenApp.getComponent(context).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = kf0.g(inflater, R.layout.fragment_transaction_tutorial, container, false)
        // Data binding follows the view's lifecycle, so its observers stop when the view is
        // destroyed even if the fragment survives.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setViewModel(viewModel)
        binding.closeButton.setOnClickListener { dismissFragment(it) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewModel){
            // The observer is attached before start(), so a result that start() emits has someone
            // listening.
            uiModel().j(viewLifecycleOwner, Observer2 {
                when (it){
                    TutorialUIModel.Dismiss -> dismiss()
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

        val TAG = TransactionTutorialFragment::class.java.simpleName

        @wq1
        fun newInstance(): TransactionTutorialFragment {
            val fragment = TransactionTutorialFragment()
            // The fragment gets an arguments bundle even though nothing is put in it here.
            fragment.arguments = BundleUtils.create()

            return fragment
        }
    }


}
