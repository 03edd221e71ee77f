/*
 * Shows a prompt dialog whose layout is data-bound to an injected PromptViewModel, and reports
 * closing to an optional PromptListener. onCreate injects the factory, onCreateView inflates and
 * binds the layout, and onViewCreated observes the view model's results and then starts it.
 * Cancelling and a Confirmed result both notify the listener.
 */
package com.sydaren.mobile.impl

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.Resources2
import javax.inject.Inject

@Keep2
class PromptDialogFragment : ExpandableBottomSheetFragment() {
    private var binding by fragmentLifecycle<PromptDialogBinding>()

    private val viewModel by viewModels<PromptViewModel> { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var listener: PromptListener? = null

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        listener?.onPromptClosed(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before viewModel is first read in onCreateView, because the lazy
        // viewModels delegate reads viewModelFactory.
        SydaRenApp.getComponent(context).inject(fragment = this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding =
            DataBindingUtil.inflate<PromptDialogBinding>(
                inflater,
                Resources2.LayoutIds.PROMPT_DIALOG,
                container,
                false,
            )

        // Lets the binding observe data only while the view lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.viewModel = viewModel

        // Dismissing with this button does not call the listener.
        binding.closeButton.setOnClickListener {
            dismiss()
        }

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // An Ignored result does nothing and leaves the dialog open.
        viewModel.result().observe(
            viewLifecycleOwner,
            EventObserver {
                when (it) {
                    PromptResult.Confirmed -> {
                        listener?.onPromptClosed(this)

                        dismiss()
                    }

                    PromptResult.Ignored -> {
                    }
                }
            },
        )

        // Starts only after the observer is attached, so a result emitted by start is observed.
        viewModel.start()
    }

    companion object {
        private val TAG: String = PromptDialogFragment::class.java.simpleName

        fun getFragmentTag(): String = TAG

        fun newInstance(listener: PromptListener? = null): PromptDialogFragment {
            val fragment = PromptDialogFragment()
            fragment.arguments = bundleOf()
            // The listener is held only in a field, so a fragment recreated by the system has a
            // null listener.
            fragment.listener = listener
            return fragment
        }
    }
}
