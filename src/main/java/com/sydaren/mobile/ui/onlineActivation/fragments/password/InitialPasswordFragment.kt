/*
 * Shows the initial-password step of online activation. The fragment binds InitialPasswordModel
 * into the fragment_initial_password layout and attaches a PasswordRuler to the password input. It
 * forwards the model's events to the host through PasswordStepListener. onAttach must set the
 * listener before the observer added in onCreate can fire. Injection in onCreate must also come
 * before the first read of initialPasswordModel, because that read needs viewModelFactory.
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
import androidx.lifecycle.ViewModelProvider
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.impl.FragmentInitialPasswordBinding
import com.sydaren.mobile.impl.InitialPasswordModel
import com.sydaren.mobile.impl.PasswordRuler
import com.sydaren.mobile.impl.AutoClearedValues
import javax.inject.Inject
import lyfcvhmk.x

class InitialPasswordFragment : Fragment() {

    interface PasswordStepListener {
        fun onPasswordEntered(password: String)
        fun onPasswordCancelled()
    }

    companion object Factory {

        @JvmStatic
        fun newInstance(
            activationData: ActivationData,
            deviceName: String,
            activationDateTime: String,
            hotpExpirationZuluTimestamp: String?,
            serialNumber: String
        ): InitialPasswordFragment {
            val fragment = InitialPasswordFragment()
            return fragment.apply { arguments = bundleOf() }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var binding by AutoClearedValues.autoCleared<FragmentInitialPasswordBinding>(this)
    private val initialPasswordModel: InitialPasswordModel by viewModels { viewModelFactory }
    private lateinit var listener: PasswordStepListener

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host context must implement the listener; otherwise attaching fails with a
        // RuntimeException whose message begins with the context's string form.
        if (context is PasswordStepListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + x.a(12451))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)
        initialPasswordModel.init(arguments)
        // The fragment itself is the owner here, so delivery follows the fragment's lifecycle
        // rather than the view's. PasswordEntered passes the model's password, or a fallback
        // string when it is null.
        initialPasswordModel.event.observe(this) {
            when (it) {
                is InitialPasswordModel.Event.PasswordEntered -> listener.onPasswordEntered(initialPasswordModel.password.get() as String? ?: x.a(33518))
                is InitialPasswordModel.Event.Cancelled -> listener.onPasswordCancelled()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_initial_password, container, false)

        val ruler = PasswordRuler(requireActivity())

        ruler.attach(binding.passwordInput)

        binding.setPasswordRuler(ruler)
        // A lifecycle owner lets LiveData expressions in the layout refresh while the view is
        // active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setModel(initialPasswordModel)

        return binding.root
    }
}
