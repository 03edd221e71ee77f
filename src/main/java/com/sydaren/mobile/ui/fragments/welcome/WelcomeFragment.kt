/*
 * Shows a data-bound layout driven by DeactivationViewModel and passes the view model's results on
 * to the host activity through WelcomeNavigationListener. onAttach takes the host as the listener.
 * onCreate then injects dependencies, observes results and errorState, and calls load.
 * onCreateView inflates the binding. Each onResume reports the screen view through ScreenTracker.
 */
package com.sydaren.mobile.ui.fragments.welcome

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
import com.sydaren.mobile.impl.AutoClearedValues
import com.sydaren.mobile.impl.DeactivationBinding
import com.sydaren.mobile.impl.DeactivationResult
import com.sydaren.mobile.impl.DeactivationViewModel
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import com.sydaren.mobile.ui.menu.SideMenu
import javax.inject.Inject

class WelcomeFragment : Fragment(), SideMenu.Listener {

    /**
     * Callbacks the host activity must implement. Each one answers one DeactivationResult type
     * from the view model.
     */
    interface WelcomeNavigationListener {
        fun onShowMessage(textId: Int, descriptionId: Int, hasRetry: Boolean)
        fun onNext()
        fun onBack()
        fun onRetry()
        fun onCancel()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navController: EventTracker

    private val viewModel by viewModels<DeactivationViewModel> { viewModelFactory }

    private var binding by AutoClearedValues.autoCleared<DeactivationBinding>(this)

    private var listener: WelcomeNavigationListener? = null

    /** The welcome screen selects no side-menu item. */
    override fun currentMenuItem() = 0

    companion object {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The unchecked cast throws ClassCastException when the host activity does not implement
        // WelcomeNavigationListener.
        listener = context as WelcomeNavigationListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first. The viewModels delegate reads the lateinit viewModelFactory,
        // so touching viewModel before inject throws UninitializedPropertyAccessException.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)

        // Observed with the fragment as lifecycle owner. Each result type maps to one callback.
        // StateLoaded passes its three fields by position as textId, descriptionId and hasRetry.
        viewModel.results.observe(this, EventObserver {
            when (it) {
                is DeactivationResult.Deactivated -> listener?.onNext()
                is DeactivationResult.ErrorShown -> listener?.onBack()
                is DeactivationResult.Retry -> listener?.onRetry()
                is DeactivationResult.Cancelled -> listener?.onCancel()
                is DeactivationResult.StateLoaded -> listener?.onShowMessage(it.accountInfoState, it.failedAttemptsCount, it.deactivationSynced)
            }
        })

        // A true value shows the toolbar action and a false value hides it.
        viewModel.errorState.observe(this) {
            binding.toolbar.menu.findItem(R.id.toolbar_action).isVisible = it
        }

        // Called after both observers are registered, so results produced by loading reach them.
        viewModel.load()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate<DeactivationBinding>(inflater, R.layout.fragment_welcome, container, false)
        // Binding to viewLifecycleOwner stops layout expressions from observing after the view is
        // destroyed.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to this fragment reports the welcome screen again.
        ScreenTracker.track(navController, requireActivity(), ScreenNames.Main.welcome)
    }
}
