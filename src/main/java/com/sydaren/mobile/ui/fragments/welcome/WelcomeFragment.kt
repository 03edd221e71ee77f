package com.sydaren.mobile.ui.fragments.welcome

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.impl.AutoClearedValueFactory
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.FragmentWelcomeBinding
import com.sydaren.mobile.impl.NavigationDirections
import com.sydaren.mobile.impl.NavigationUtils
import com.sydaren.mobile.impl.WelcomeEvent
import com.sydaren.mobile.impl.WelcomeViewModel
import com.sydaren.mobile.impl.kf0
import com.sydaren.mobile.impl.ri1
import com.sydaren.mobile.impl.showScreen
import com.sydaren.mobile.impl.vu0
import com.sydaren.mobile.impl.wu0
import com.sydaren.mobile.ui.menu.SideMenu

class WelcomeFragment : Fragment(), SideMenu.Listener {

    interface WelcomeNavigationListener {
        fun onShowMessage(textId: Int, descriptionId: Int, hasRetry: Boolean)
        fun onNext()
        fun onBack()
        fun onRetry()
        fun onCancel()
    }

    @ri1
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @ri1
    lateinit var navController: vu0

    private val viewModel by viewModels<WelcomeViewModel> { viewModelFactory }

    private var binding by AutoClearedValueFactory.autoCleared<FragmentWelcomeBinding>(this)

    private var listener: WelcomeNavigationListener? = null

    companion object

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement WelcomeNavigationListener; any other host makes this
        // cast throw ClassCastException.
        listener = context as WelcomeNavigationListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first because the viewModels delegate reads viewModelFactory on first
        // access, and reading a lateinit before injection throws.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)

        viewModel.events().observe(this, EventObserver {
            when (it) {
                is WelcomeEvent.WelcomeEventNext -> listener?.onNext()
                is WelcomeEvent.WelcomeEventBack -> listener?.onBack()
                is WelcomeEvent.WelcomeEventRetry -> listener?.onRetry()
                is WelcomeEvent.WelcomeEventCancel -> listener?.onCancel()
                is WelcomeEvent.WelcomeEventMessage -> listener?.onShowMessage(it.textId, it.descriptionId, it.hasRetry)
            }
        })

        viewModel.infoMenuVisibility().observe(this) {
            // This is registered before onCreateView sets binding. LiveData delivers only once the
            // fragment is started, and by then the view exists.
            binding.toolbar.menu.findItem(R.id.menu_activation_action_info).isVisible = it
        }

        viewModel.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = kf0.g<FragmentWelcomeBinding>(inflater, R.layout.fragment_welcome, container, false)
        // Binding to the view's lifecycle, not the fragment's, makes bound observers stop when the
        // view is destroyed.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to this fragment reports and navigates to the
        // welcome screen again.
        navController.showScreen(requireActivity(), NavigationDirections.welcome())
        NavigationUtils.navigate(navController, wu0.welcome())
    }
}
