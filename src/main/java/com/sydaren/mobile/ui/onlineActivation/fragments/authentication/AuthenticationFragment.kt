/*
 * Runs the sign-in step of online device activation. It binds a view model and an input validator
 * to an inflated layout, then passes the view model's outcomes to the host activity. onAttach
 * checks that the host implements the nested listener interface. newInstance packs the serial,
 * device type alias and current locale language into the arguments, and onCreate hands those
 * arguments to the view model before setup. Each replacement state posted by the view model is
 * cleared as soon as it is observed and mapped to one listener callback. onResume records a screen
 * view and an analytics event, and may move accessibility focus to the error label.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.authentication

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.api.model.Challenge
import com.sydaren.mobile.api.model.DeviceActivationDataDTO
import com.sydaren.mobile.impl.AccessibilityHelper
import com.sydaren.mobile.impl.AnalyticsEvent
import com.sydaren.mobile.impl.AnalyticsLogger
import com.sydaren.mobile.impl.AnalyticsTracker
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.AuthenticationHandler
import androidx.databinding.OnRebindCallback
import androidx.lifecycle.Observer
import com.sydaren.mobile.impl.FragmentAuthenticationBinding
import com.sydaren.mobile.impl.Injected
import com.sydaren.mobile.impl.LanguageManager
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.ReplacementRequest
import com.sydaren.mobile.impl.ReplacementResult
import com.sydaren.mobile.impl.ReplacementState
import com.sydaren.mobile.impl.TextFieldValidator
import com.sydaren.mobile.impl.ViewGroupUtils
import androidx.lifecycle.ViewModelProvider
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import com.sydaren.mobile.impl.autoCleared
import com.sydaren.mobile.ui.onlineActivation.device.DeviceType
import strings.StringDecoder

class AuthenticationFragment : Fragment() {
    /**
     * Callbacks the host activity must provide. Each receives one kind of outcome from the result
     * observer, and the same listener is also given to the click handler.
     */
    interface AuthenticationListener {
        fun onErrorReceived(error: ApiError)
        fun onMessageReceived(message: String)
        fun onChallengeRequired(request: ReplacementRequest, challenge: Challenge.SmsChallenge)
        fun onStatusChanged(result: ReplacementResult)
        fun onDeviceActivated(data: DeviceActivationDataDTO)
    }
    
    /**
     * Assigned in onAttach from the host context. Reading it before then throws, because lateinit
     * is still uninitialized.
     */
    lateinit var listener: AuthenticationListener
    @Injected
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Injected
    lateinit var securityHelper: AnalyticsTracker
    private var binding: FragmentAuthenticationBinding by autoCleared()
    /**
     * The factory lambda reads viewModelFactory lazily, so the view model must not be touched
     * before injection in onCreate. The owner lambda returns this, which scopes the view model to
     * this fragment rather than to the activity.
     */
    private val viewModel: Model by viewModels(
        { this },
        factoryProducer = { viewModelFactory }
    )
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener fails at once with a RuntimeException whose
        // message begins with the context's text.
        if (context !is AuthenticationListener) {
            throw RuntimeException(context.toString() + StringDecoder.decode(35876))
        }
        listener = context
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before any viewModel access, since the lazy
        // factory needs viewModelFactory to be set.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)
        
        // The arguments come from newInstance and are handed over before onSetup starts the view
        // model's work.
        viewModel.setArguments(arguments)
        // The fragment itself is the lifecycle owner here, not viewLifecycleOwner, so this
        // observer stays registered across view recreation until the fragment is destroyed.
        viewModel.authResult.observe(
            this, Observer { authResult: ReplacementState? ->
                if (authResult != null) {
                    // Consume the result so it is handled only once
                    viewModel.authResult.setValue(null)
                    Logger.debug(StringDecoder.decode(13902), authResult)
                    // Failure forwards only the error's toString text. A state that matches none
                    // of the five branches is still cleared but produces no callback.
                    if (authResult is ReplacementState.ManualReplacement) {
                        listener.onDeviceActivated((authResult as ReplacementState.ManualReplacement).data)
                    } else if (authResult is ReplacementState.Success) {
                        listener.onStatusChanged((authResult as ReplacementState.Success).result)
                    } else if (authResult is ReplacementState.ChallengeRequired) {
                        listener.onChallengeRequired(
                            (authResult as ReplacementState.ChallengeRequired).request,
                            (authResult as ReplacementState.ChallengeRequired).challenge
                        )
                    } else if (authResult is ReplacementState.ServerError) {
                        listener.onErrorReceived((authResult as ReplacementState.ServerError).error)
                    } else if (authResult is ReplacementState.Failure) {
                        listener.onMessageReceived((authResult as ReplacementState.Failure).error.toString())
                    }
                }
            }
        )
        viewModel.onSetup()
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_authentication, container, false
        )
        val host = requireActivity()
        // The validator is built on the activity, covers the user id, password and OTP fields, and
        // is shared with the handler along with the view model and listener.
        val validator = TextFieldValidator(host)
        validator.addFields(
            binding.userIdInput, binding.passwordInput, binding.otpInput
        )
        binding.viewModel = viewModel
        binding.handler = AuthenticationHandler(viewModel, validator, listener)
        binding.setLifecycleOwner(viewLifecycleOwner)
        // Before each rebind, the callback passes the root view group to
        // ViewGroupUtils.beginTransition.
        binding.addOnRebindCallback(ViewBindingCleaner())
        return binding.root
    }
    
    override fun onDestroyView() {
        // Clears the handler on the binding still attached to the view, so the binding no longer
        // references the view model, validator and listener after the view is gone.
        view?.let { DataBindingUtil.findBinding<FragmentAuthenticationBinding>(it)?.handler = null }
        super.onDestroyView()
    }
    
    override fun onResume() {
        super.onResume()
        ScreenTracker.track(
            securityHelper, requireActivity(), ScreenNames.Activation.ActivationSteps.go6SecondFactor
        )
        AnalyticsLogger.log(
            securityHelper, AnalyticsEvent.Screen.Authentication.create()
        )
        
        // Using binding here relies on the view existing, which holds between onCreateView and
        // onDestroyView.
        val label: TextView = binding.errorText
        if (AccessibilityHelper.shouldRequestFocus(this)) {
            AccessibilityHelper.requestFocus(label)
        }
    }
    
    private class ViewBindingCleaner : OnRebindCallback<ViewDataBinding>() {
        override fun onPreBind(viewDataBinding: ViewDataBinding?): Boolean {
            // The non-null assertion throws if a null binding is passed, and the cast fails unless
            // the root is a ViewGroup. Returning super's value lets the rebind go ahead.
            ViewGroupUtils.beginTransition(viewDataBinding!!.root as ViewGroup)
            return super.onPreBind(viewDataBinding)
        }
    }
    
    companion object {
        @JvmStatic
        fun newInstance(serial: String, type: DeviceType): AuthenticationFragment {
            val instance = AuthenticationFragment()
            val args = bundleOf(
                Pair(StringDecoder.decode(13925), serial), Pair(StringDecoder.decode(13926), type.alias),
                Pair(StringDecoder.decode(13927), LanguageManager.locale.language)
            )
            instance.arguments = args
            return instance
        }
    }
}
