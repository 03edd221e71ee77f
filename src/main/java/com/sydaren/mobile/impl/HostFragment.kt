/*
 * A fragment that shows a StateViewModel through a data-bound layout and tells its host when the
 * state is empty. onCreate injects dependencies, subscribes to the view model's events and starts
 * a refresh; onCreateView inflates the layout and hands the view model to it. An EmptyState event
 * goes to the listener given to create(), or else to a parent fragment or activity that implements
 * HostListener; other states are ignored here.
 */
package com.sydaren.mobile.impl

import androidx.core.os.bundleOf
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.R
import javax.inject.Inject

public class HostFragment : Fragment() {

    private var binding: FragmentDeviceReplacementBinding2 by fragmentLifecycle()

    private val viewModel: StateViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var eventTracker: EventTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the first read of viewModel, because the viewModels delegate builds
        // it lazily with viewModelFactory, which stays unset until injection.
        SydaRenApp.getComponent(context).inject(this)

        // This observes against the fragment rather than viewLifecycleOwner because no view exists
        // yet in onCreate; if no host listener is found, the event is dropped.
        viewModel.events.observe(this, EventObserver<SealedState> { state ->
            when (state) {
                is SealedState.EmptyState -> hostListener()?.onEmptyState(this)
                else -> Unit
            }
        })

        viewModel.refresh()
    }

    /**
     * Set only by create(). When it was not assigned, such as after recreation, the parent
     * fragment or activity is used if it is a HostListener.
     */
    private lateinit var listener: HostListener

    private fun hostListener(): HostListener? =
        if (::listener.isInitialized) listener
        else parentFragment as? HostListener ?: activity as? HostListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_device_replacement2, container, false)
        // Binding LiveData to the view's lifecycle stops updates once the view is destroyed, even
        // while the fragment itself lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so each return to this screen is recorded again.
        eventTracker.track(requireActivity(), ScreenNames.ExtendedTransaction.tutorial)
    }

    public companion object {

        private val TAG: String = HostFragment::class.java.simpleName

        public fun create(
            listener: HostListener
        ): HostFragment = HostFragment().apply {
            arguments = bundleOf()
            this.listener = listener
        }
    }
}
