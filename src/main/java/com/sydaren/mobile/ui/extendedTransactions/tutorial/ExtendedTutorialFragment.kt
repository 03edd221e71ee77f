/*
 * Shows a tutorial card bound to a TutorialViewModel and tells a TutorialListener when the view
 * model reports ReadyState. The listener comes from newInstance or, after the fragment is rebuilt
 * without it, from the parent fragment or activity in onAttach. onCreate injects the factory,
 * observes events and starts the view model; onCreateView then binds the layout to that same view
 * model.
 */
package com.sydaren.mobile.ui.extendedTransactions.tutorial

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
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.FragmentExtendedTutorialCardBinding
import com.sydaren.mobile.impl.TutorialListener
import com.sydaren.mobile.impl.TutorialState
import com.sydaren.mobile.impl.TutorialViewModel
import com.sydaren.mobile.impl.autoCleared
import com.sydaren.mobile.impl.createBundle
import javax.inject.Inject

class ExtendedTutorialFragment : Fragment() {

    private var binding: FragmentExtendedTutorialCardBinding by autoCleared()

    @field:Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Set by newInstance, or taken from the host after recreation; not injected
    private lateinit var listener: TutorialListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Skips the lookup when newInstance already set the listener; if neither host implements
        // TutorialListener it stays unset.
        if (!::listener.isInitialized) {
            ((parentFragment ?: activity) as? TutorialListener)?.let { listener = it }
        }
    }

    /**
     * Created lazily on first access, so viewModelFactory must be injected before then.
     */
    private val viewModel: TutorialViewModel by viewModels {
        viewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the observe call below, whose first use of viewModel needs the factory.
        SydaRenApp.getComponent(context).inject(this)
        viewModel.events.observe(this, EventObserver {
            when (it) {
                is TutorialState.ReadyState ->
                    if (::listener.isInitialized) listener.onTutorialFinished(this)
                else -> Unit
            }
        })
        viewModel.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding =
            DataBindingUtil.inflate<FragmentExtendedTutorialCardBinding>(
                inflater, R.layout.fragment_extended_tutorial_card, container, false
            )
        // Bound LiveData follows the view's lifecycle, not the fragment's.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setViewModel(viewModel)
        return binding.root
    }

    companion object {
        private val TAG: String = ExtendedTutorialFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(listener: TutorialListener): ExtendedTutorialFragment {
            return ExtendedTutorialFragment().apply {
                this.arguments = createBundle()
                // Held only in memory, not in the arguments, so onAttach restores it after
                // recreation.
                this.listener = listener
            }
        }
    }
}
