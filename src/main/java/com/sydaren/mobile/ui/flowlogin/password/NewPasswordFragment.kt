package com.sydaren.mobile.ui.flowlogin.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.BaseFragment2
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.FlowType
import com.sydaren.mobile.impl.LoginFlowData
import com.sydaren.mobile.impl.NewPasswordBinding
import com.sydaren.mobile.impl.SecureKeyboardController
import com.sydaren.mobile.impl.fragmentLifecycle
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity

class NewPasswordFragment : BaseFragment2() {
    override val mode = BaseFragment2.Mode.CONFIRM_RESET
    override val flowType: FlowType
        get() = FlowType.PASSWORD
    override lateinit var viewModelFactory: ViewModelProvider.Factory

    var binding by fragmentLifecycle<NewPasswordBinding>()

    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as LoginFlowActivity).loginDaggerComponent.injectNewPassword(this)
        super.onCreate(savedInstanceState)
    }

    override var rootView: View? = null

    val args by navArgs<LoginFlowData>()

    val viewModel by viewModels<PasswordViewModel> { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.new_password, container, false)
        // Both password fields share one SecureKeyboardController, which the layout reaches
        // through the binding.
        binding.keyboardController = SecureKeyboardController(requireActivity()).apply {
            register(
                binding.personalPasswordNewPasswordEditText,
                binding.personalPasswordConfirmNewPasswordEditText
            )
        }
        // Ties the layout's observers to the view lifecycle, so a destroyed view stops receiving
        // updates.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before the user can submit, because submit reads the activation data from
        // flowData.
        viewModel.flowData = args
        // Error results go to handleError with false; Success results finish activation with the
        // response.
        viewModel.events().observe(viewLifecycleOwner, EventObserver<PasswordResult> { result ->
            when (result) {
                is PasswordResult.Error -> handleError(result.ltError, false)
                is PasswordResult.Success -> handleActivationSuccess(result.data)
            }
        })
        // Called on every view creation. Only the first call reports pristine as true.
        viewModel.resetState()
    }
}
