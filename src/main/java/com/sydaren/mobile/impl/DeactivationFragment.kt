/*
 * Shows a screen bound to DeactivationViewModel and relays the model's results to the hosting
 * activity through Listener. Injection runs first in onCreate, because the viewModels delegate
 * reads the lateinit viewModelFactory when viewModel is first touched. onCreate then observes
 * results and errorState and calls load. Each result event maps onto one Listener callback, and
 * errorState toggles the toolbar action's visibility.
 */
package com.sydaren.mobile.impl

import androidx.databinding.DataBindingUtil
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.R
import com.sydaren.mobile.ui.menu.SideMenu
import javax.inject.Inject

class DeactivationFragment : Fragment(), SideMenu.HasMenuId {

    private var binding: DeactivationBinding by fragmentLifecycle()
    private var listener: Listener? = null

    @Inject
    lateinit var eventTracker: EventTracker
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: DeactivationViewModel by viewModels { viewModelFactory }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    interface Listener {
        fun onDeactivated()
        fun onCancelled()
        fun onErrorShown()
        fun onRetry()
        fun onStateLoaded(accountInfoState: Int, failedAttemptsCount: Int, deactivationSynced: Boolean)
    }

    /** The welcome screen selects no side-menu item. */
    override val menuId: Int = 0

    companion object {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement Listener.
        listener = context as Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)
        viewModel.results.observe(this, EventObserver { handleResult(it) })
        // The fragment is the owner, so values arrive only once it is started, after onCreateView
        // has set binding.
        viewModel.errorState.observe(this, Observer(::updateMenuVisibility))
        viewModel.load()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_welcome, container, false) as DeactivationBinding
        binding.apply {
            // Lets the bound layout observe LiveData for as long as the view lives.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@DeactivationFragment.viewModel
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        eventTracker.track(requireActivity(), ScreenNames.Main.welcome)
    }

    /**
     * Each result calls at most one listener method, and nothing happens if no listener is
     * attached.
     */
    private fun handleResult(result: DeactivationResult) = when (result) {
        is DeactivationResult.Deactivated -> listener?.onDeactivated()
        is DeactivationResult.Cancelled -> listener?.onCancelled()
        is DeactivationResult.ErrorShown -> listener?.onErrorShown()
        is DeactivationResult.Retry -> listener?.onRetry()
        is DeactivationResult.StateLoaded -> listener?.onStateLoaded(
            result.accountInfoState,
            result.failedAttemptsCount,
            result.deactivationSynced
        )
    }

    private fun updateMenuVisibility(isDisplayed: Boolean) {
        // Relies on the toolbar menu having an item with id toolbar_action, since findItem returns
        // null otherwise.
        binding.toolbar.menu.findItem(R.id.toolbar_action).isVisible = isDisplayed
    }
}
