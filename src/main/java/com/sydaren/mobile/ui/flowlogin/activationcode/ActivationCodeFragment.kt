/*
 * Runs the activation-code step of the login flow. It takes its dependencies from the hosting
 * LoginFlowActivity, inflates a data-bound layout, and gives the binding the view model, an action
 * handler and a field validator built on SecureKeyboardController. View model events either show
 * an error or move on with a LoginFlowData built from the nav arguments and the event's payload.
 * When the captcha state changes, the validator is rebuilt so the secured inputs match the fields
 * on screen.
 */
package com.sydaren.mobile.ui.flowlogin.activationcode

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.ActivationCodeBinding
import com.sydaren.mobile.impl.ActivationCodeFragmentArgs
import com.sydaren.mobile.impl.ActivationCodeHandler
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment.BackStyle as NavigationAction
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.ErrorState
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import com.sydaren.mobile.impl.SecureKeyboardController
import com.sydaren.mobile.impl.fragmentLifecycle
import com.sydaren.mobile.shared.model.LoginFlowData
import com.sydaren.mobile.shared.model.LoginFlowType
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import javax.inject.Inject

@Keep2
class ActivationCodeFragment : LoginFlowBaseFragment() {

  var binding: ActivationCodeBinding by fragmentLifecycle()

  val navArgs by navArgs<ActivationCodeFragmentArgs>()

  private var rootView: View? = null
  fun getRootView(): View? = rootView

  override val backStyle: NavigationAction = NavigationAction.BACK

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory
  override fun createViewModelFactory() = viewModelFactory

  /**
   * Created lazily with the injected factory, so it must not be read before injection in onCreate.
   */
  val viewModel by viewModels<ActivationCodeViewModel> { viewModelFactory }

  @Inject
  lateinit var eventTracker: EventTracker

  /**
   * Injection runs before super.onCreate so the injected fields are set when the base class's
   * onCreate runs. The cast throws if the host activity is not a LoginFlowActivity.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    (activity as LoginFlowActivity).loginDaggerComponent.injectActivationCode(this)
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_activation_code, container, false)

    // The same validator instance goes to viewState and to the action handler.
    val fieldValidator = createFieldValidator()
    // Without a lifecycle owner, LiveData expressions in the layout would not update.
    binding.lifecycleOwner = viewLifecycleOwner
    binding.viewState = fieldValidator
    binding.viewModel = viewModel
    binding.actionHandler = ActivationCodeHandler(viewModel, fieldValidator)

    return binding.root
  }

  override fun onDestroyView() {
    // Clears the action handler on the binding of the view being destroyed, which drops its
    // references to the view model and validator. This happens before super.onDestroyView.
    view?.let {
      DataBindingUtil.getBinding<ActivationCodeBinding>(it)?.let {
        it.actionHandler = null
      }
    }
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewModel.events().observe(viewLifecycleOwner, EventObserver { event ->
      when (event) {
        is ActivationCodeState.Error -> presentErrorMessage(event.ltError)
        is ActivationCodeState.Next  -> navigateToNext(event)
      }
    })

    // The captcha field changes the set of secured inputs, so the controller is rebuilt.
    viewModel.captchaLoaded.observe(viewLifecycleOwner) {
      binding.viewState = createFieldValidator()
    }

    // Called only after both observers are registered.
    viewModel.markInitialized()
  }

  override fun onResume() {
    super.onResume()
    ScreenTracker.trackScreen(
      eventTracker,
      requireActivity(),
      ScreenNames.Activation.ChallengeQuestions.screen
    )
  }

  /**
   * Only an exact true from captchaLoaded selects the captcha context, so a null or false value
   * gives ACTIVATION_CODE.
   */
  override val networkActionContext: CallViewContext get() =
    if (viewModel.captchaLoaded.value == true) {
      CallViewContext.ACTIVATION_CODE_WIHT_CAPTCHA
    } else {
      CallViewContext.ACTIVATION_CODE
    }


  fun navigateToNext(next: ActivationCodeState.Next) {
    val loginFlowData = LoginFlowData(
      flowType = LoginFlowType.Activation(navArgs.requireChallengeQuestion),
      termsAndConditionsVersionShown = navArgs.termsAndConditionsVersionShown,
      dorsadexPayload1 = next.dorsadexPayload1
    )

    // Both targets get the same LoginFlowData and true as the second argument. For example,
    // biometryIsEnabled true goes to biometrics usage and false goes to PIN creation.
    val directions = when {
      next.biometryIsEnabled -> ActivationCodeFragmentDirections.actionToBiometricsUsage(loginFlowData, true)
      else                 -> ActivationCodeFragmentDirections.actionToCreatePinCodeWrapper(loginFlowData, true)
    }

    findNavController().navigate(directions)
  }


  /**
   * The activation code field is always secured. The captcha field is added only when
   * captchaLoaded is exactly true. This needs a live binding, so call it only while the view
   * exists.
   */
  fun createFieldValidator(): ErrorState {
    // The split code field always comes first, so the list has one entry without the captcha and
    // two with it.
    val securityFragments = arrayListOf(binding.splitCodeView.editText)
    if (viewModel.captchaLoaded.value == true) {
      securityFragments.add(binding.activationCodeInput)
    }
    return SecureKeyboardController(requireActivity(), false).apply {
      attachEditTexts(*securityFragments.toTypedArray())
    }
  }
}
