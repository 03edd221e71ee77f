/*
 * Fragment for a new-password screen that reports the outcome to its host activity. The companion
 * factory puts the activation details into the arguments, which onCreate passes to
 * NewPasswordModel before observing its state. onCreateView binds the layout to that model and to
 * a validator for the two password fields. Each non-null state is forwarded to the Listener that
 * onAttach captured, which runs before onCreate.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.password

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.api.model.UserDetails
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.AppSettings
import com.sydaren.mobile.impl.AutoClearedValues
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.NewPasswordBinding
import com.sydaren.mobile.impl.NewPasswordState
import com.sydaren.mobile.impl.TextFieldValidator
import javax.inject.Inject
import lyfcvhmk.x

class NewPasswordFragment : Fragment() {

	private var binding: NewPasswordBinding by AutoClearedValues.autoCleared(this)
	private val newPasswordModel by viewModels<NewPasswordModel>(factoryProducer = { viewModelFactory })
	private lateinit var listener: Listener

	@Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory

	@Inject
	lateinit var settings: AppSettings

	override fun onAttach(context: Context) {
		super.onAttach(context)

		// The host must implement Listener, otherwise attaching throws.
		if (context !is Listener) {
			throw RuntimeException(context.toString() + x.a(8839))
		}

		listener = context
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Must run before newPasswordModel is first touched, because the lateinit factory would
		// otherwise be uninitialized.
		SydaRenApp.getComponent(context).inject(this)
		super.onCreate(savedInstanceState)
		newPasswordModel.setArguments(arguments)

		newPasswordModel.state.observe(this, object : Observer<NewPasswordState?> {
			override fun onChanged(state: NewPasswordState?) {
				if (state == null) {
					return
				}

				// Resetting to null makes each state a one-shot event: the null callback it
				// triggers is dropped by the check above, and a new observer sees no old result to
				// repeat.
				newPasswordModel.state.value = null

				Logger.debug(x.a(13563), state)

				when (state) {
					is NewPasswordState.ExceptionState -> listener.onFailure(state.value)
					is NewPasswordState.ApiErrorState -> listener.onApiError(state.value)
					is NewPasswordState.Success -> listener.onSuccess(state.value)
				}
			}
		})
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_password, container, false)
		// Both password fields are registered with one validator, which the layout reads through
		// the binding.
		binding.validator = TextFieldValidator(requireActivity()).apply {
			addFields(binding.password, binding.passwordConfirm)
		}
		// Lets LiveData expressions in the layout update while the view lifecycle is active.
		binding.lifecycleOwner = viewLifecycleOwner
		binding.viewModel = newPasswordModel
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	interface Listener {
		fun onSuccess(userDetails: UserDetails)
		fun onApiError(error: ApiError)
		fun onFailure(throwable: Throwable)
	}

	companion object {
		@JvmStatic
		fun newInstance(data: ActivationData, serialNumber: String, activationCode: String, instanceId: String?,
						username: String, email: String): NewPasswordFragment {
			return NewPasswordFragment().apply {
				// instanceId may be null and is stored as such.
				arguments = bundleOf(
					x.a(13652) to email,
					x.a(13653) to data,
					x.a(13654) to serialNumber,
					x.a(13655) to activationCode,
					x.a(13656) to instanceId,
					x.a(13657) to username
				)
			}
		}
	}
}
