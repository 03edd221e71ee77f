/*
 * Hosts the screen where an activation code, and a captcha when the view model asks for one, is
 * entered, and reports the result to the host activity through Listener. onAttach takes the host
 * as the listener. onCreate injects dependencies, hands the fragment arguments to the view model
 * and subscribes to its state and captchaRequired streams. onCreateView inflates the data-bound
 * layout and wires in the validator, view model and handler. Each emitted state is consumed once
 * and forwarded as success or failure.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.activationcode

import androidx.core.os.bundleOf
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.impl.ActivationCodeHandler
import com.sydaren.mobile.impl.ActivationPayload
import com.sydaren.mobile.impl.ActivationState2
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.AnalyticsEvent
import com.sydaren.mobile.impl.AnalyticsLogger
import com.sydaren.mobile.impl.AnalyticsTracker
import com.sydaren.mobile.impl.AuthPromptHelper
import com.sydaren.mobile.impl.AuthPromptOptions
import com.sydaren.mobile.impl.AutoClearedValues
import androidx.databinding.DataBindingUtil
import com.sydaren.mobile.impl.FragmentActivationCodeBinding
import javax.inject.Inject
import com.sydaren.mobile.impl.LocaleHelper
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.Observer
import com.sydaren.mobile.impl.TextFieldValidator
import androidx.lifecycle.ViewModelProvider
import com.sydaren.mobile.impl.ViewUtils
import com.squareup.picasso.Picasso
import lyfcvhmk.x

class ActivationCodeFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var picasso: Picasso
    @Inject
    lateinit var helper: AnalyticsTracker

    private lateinit var listener: Listener
    var binding: FragmentActivationCodeBinding by AutoClearedValues.autoCleared(this)
    private val viewModel: Model by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement Listener fails at attach time, so later callbacks never
        // reach an uninitialised listener.
        if (context !is Listener) {
            throw RuntimeException(context.toString() + x.a(23449))
        }

        listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run before viewModel is first read, because the viewModels delegate
        // needs viewModelFactory.
        SydaRenApp.of(context).inject(this)
        super.onCreate(savedInstanceState)
        viewModel.setArguments(getArguments())

        // observe state
        viewModel.state.observe(this, Observer {
            if (it == null) return@Observer
            // Clearing the value marks the event as handled. The null this produces comes back
            // through the observer and is skipped by the check above, so a later resubscription
            // does not deliver the same result twice.
            viewModel.state.setValue(null) // reset
            Logger.d(x.a(15897), it)

            // Failure and Error both end in onActivationFailed. Success also passes along the code
            // currently held by the view model.
            when (it) {
                is ActivationState2.Success -> listener.onActivationSucceeded(it.payload, viewModel.activationCode.getValue()!!)
                is ActivationState2.Failure -> listener.onActivationFailed(it.error)
                is ActivationState2.Error -> listener.onActivationFailed(it.error)
            }
        })

        // rebuild the validator when the captcha requirement changes
        viewModel.captchaRequired.observe(this, Observer {
            // A fresh validator is bound so that validation covers the captcha field exactly when
            // it is required.
            binding.setValidator(createValidator())
        })

        // reset
        viewModel.clearState()
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentActivationCodeBinding>(
            inflater,
            R.layout.fragment_activation_code,
            parent,
            false
        )
        // Assigned before createValidator runs, because that method reads fields from the binding.
        this.binding = binding
        val validator = createValidator()

        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setValidator(validator)
        binding.setViewModel(viewModel)
        // The handler shares the same validator instance that is bound to the layout.
        binding.setHandler(ActivationCodeHandler(viewModel, validator))
        binding.setPicasso(picasso)

        return binding.getRoot()
    }

    override fun onDestroyView() {
        val view = getView()
        if (view != null) {
            val binding = DataBindingUtil.getBinding<FragmentActivationCodeBinding>(view)
            // The handler is detached while the view still exists, so the binding stops referring
            // to the view model through it.
            binding?.setHandler(null)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        AuthPromptHelper.of(helper, requireActivity(), AuthPromptOptions.Builder.disableBiometrics())
        AnalyticsLogger.of(helper, AnalyticsEvent.Activating.event())

        val label = binding.captchaLabel
        // The label is only ever shown here, never hidden.
        if (ViewUtils.shouldShow(this)) {
            ViewUtils.show(label)
        }
    }

    /**
     * Collects the code field, plus the captcha field only when captchaRequired is exactly true. A
     * null or false value gives a single-field validator. For example, with captchaRequired still
     * unset, only the code field is validated.
     */
    private fun createValidator(): TextFieldValidator {
        // -- create validator
        val hasCaptcha = viewModel.captchaRequired.getValue() == true
        val fields: MutableList<EditText> = ArrayList()
        fields.add(binding.codeLayout.editText)
        if (hasCaptcha) fields.add(binding.captchaField)
        val fieldsArray = fields.toTypedArray()
        val validator = TextFieldValidator(requireActivity(), false)
        validator.setFields(*fieldsArray)
        return validator
    }

    interface Listener {
        fun onActivationSucceeded(activation: ActivationPayload, activationCode: String)
        fun onActivationFailed(error: ApiError)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            loginName: String, data: ActivationData, secondaryArg: String
        ): ActivationCodeFragment {
            val fragment = ActivationCodeFragment()

            // Packs the login name, activation data, secondary argument and the current locale's
            // language, which onCreate passes to the view model.
            val args = bundleOf(
                Pair(x.a(15939), loginName),
                Pair(x.a(15940), data),
                Pair(x.a(15941), secondaryArg),
                Pair(x.a(15942), LocaleHelper.currentLocale().getLanguage())
            )

            fragment.setArguments(args)
            return fragment
        }
    }
}
