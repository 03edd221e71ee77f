/*
 * Shows the login flow's new-password screen: it inflates a data-bound layout, puts both password
 * fields under a SecureKeyboardController and binds a PasswordViewModel built from an injected
 * factory. Once the view exists, the navigation arguments go to the view model, its result events
 * are observed and its state is reset. An error result shows a message, while a success passes the
 * returned certificate to activateDeviceAndShowCertificate.
 */
package com.sydaren.mobile.ui.flowlogin.password

import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment.BackStyle as NavigationAction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.sydaren.mobile.R
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.LoginFlowData
import com.sydaren.mobile.impl.NewPasswordBinding
import com.sydaren.mobile.impl.SecureKeyboardController
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.fragmentLifecycle
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity

class NewPasswordFragment : LoginFlowBaseFragment() {
    override val backStyle = NavigationAction.CONFIRM_RESET
    override val networkActionContext: CallViewContext
        get() = CallViewContext.PASSWORD
    lateinit var viewModelFactory: ViewModelProvider.Factory
    override fun createViewModelFactory() = viewModelFactory

    var binding by fragmentLifecycle<NewPasswordBinding>()

    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as LoginFlowActivity).loginDaggerComponent.injectNewPassword(this)
        super.onCreate(savedInstanceState)
    }

    var rootView: View? = null

    val args by navArgs<LoginFlowData>()

    /**
     * Created lazily on first access, so it must not be touched before onCreate has injected the
     * factory.
     */
    val viewModel by viewModels<PasswordViewModel> { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Passing false leaves attaching the root to the fragment manager.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_password, container, false)
        binding.keyboardController = SecureKeyboardController(requireActivity()).apply {
            attachEditTexts(
                binding.newPasswordInput,
                binding.confirmPasswordInput
            )
        }
        // Binding to the view lifecycle stops layout LiveData updates once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.passwordViewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.flowData = args
        // Using viewLifecycleOwner drops this observer with the view, so a recreated view does not
        // stack a second one.
        viewModel.events().observe(viewLifecycleOwner, EventObserver<PasswordResult> { result ->
            when (result) {
                is PasswordResult.Error -> presentErrorMessage(result.ltError)
                is PasswordResult.Success -> activateDeviceAndShowCertificate(result.data.certificate)
            }
        })
        viewModel.resetState()
    }
}
