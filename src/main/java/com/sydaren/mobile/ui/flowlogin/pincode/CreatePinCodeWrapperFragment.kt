/*
 * Runs the PIN setup step of the login flow by hosting a creation screen and then a verification
 * screen as child fragments in one container. Results from those children reach PinCodeViewModel
 * through fragment result listeners registered in onCreate. The view model answers with
 * PinCodeUiEvent events observed in onViewCreated. Step events swap the child screens through
 * showStep, while the signature and challenge-question events leave through the navigation graph
 * with the login flow data. Injection must run in onCreate before the view model or tracker is
 * used, since both rely on injected fields.
 */
package com.sydaren.mobile.ui.flowlogin.pincode

import androidx.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.sydaren.mobile.R
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment.BackStyle as NavigationAction
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.LoginFlowState
import com.sydaren.mobile.impl.BiometricsUsageArgs
import com.sydaren.mobile.impl.PinCodeBinding
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.fragmentLifecycle
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import com.sydaren.mobile.ui.fragments.pincode.PinCodeCreationFragment
import com.sydaren.mobile.ui.fragments.pincode.PinCodeVerificationFragment
import strings.aa
import javax.inject.Inject

@Keep2
class CreatePinCodeWrapperFragment : LoginFlowBaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Returns the injected factory, so it is only usable after injection in onCreate.
     */
    override fun createViewModelFactory() = viewModelFactory

    private var canGoBack = false

    /**
     * Created lazily with the injected factory; touching it before injection fails on the
     * uninitialized lateinit.
     */
    private val viewModel by viewModels<PinCodeViewModel> { viewModelFactory }

    /**
     * Handed to the view model as its login flow state and also supplies the login flow data for
     * the next destinations.
     */
    private val navArgs by navArgs<BiometricsUsageArgs>()

    @Inject
    lateinit var eventTracker: EventTracker

    /**
     * Assigned in onCreateView before the lifecycle owner and view model are bound to it.
     */
    private var binding by fragmentLifecycle<PinCodeBinding>()

    fun canNavigateBack() = canGoBack

    fun contentRoot(): View? = contentView
    private var contentView: View? = null

    override val backStyle: NavigationAction get() {
        // With one back stack entry go back directly, otherwise confirm a reset unless the login flow state allows going back
        return if (childFragmentManager.backStackEntryCount != 1) {
            // On the creation screen the count is 0, because showStep adds it without a back stack
            // entry, so the state decides; with one verification entry pushed it is 1 and BACK is
            // returned; a null state yields CONFIRM_RESET.
            viewModel.loginFlowState?.let { loginFlowState ->
                if (loginFlowState.isBackAllowed) {
                    NavigationAction.BACK
                } else NavigationAction.CONFIRM_RESET
            } ?: NavigationAction.CONFIRM_RESET
        } else NavigationAction.BACK
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as LoginFlowActivity).loginDaggerComponent.injectCreatePinCode(this)
        super.onCreate(savedInstanceState)

        val creationResultClass = PinCodeCreationFragment.Companion.ResultPincode::class
        // Bound to this fragment's lifecycle, so a result sent while it is below STARTED is held
        // until it starts.
        childFragmentManager.setFragmentResultListener(
            "KEY_RESULT_SUCCESS_PinCodeCreationFragment",
            this
        ) { _, bundle ->
            // The result is stored under a key derived from the result class name
            val resultKey = creationResultClass.simpleName + aa.b(21386)
            // The typed overload exists from API 33; older versions use the untyped call with a
            // safe cast, so a missing or mismatched value becomes null and the result is dropped.
            val pincodeResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(resultKey, PinCodeCreationFragment.Companion.ResultPincode::class.java)
            } else {
                bundle.getParcelable<Parcelable>(resultKey) as? PinCodeCreationFragment.Companion.ResultPincode
            }
            // Hands the created pin to the view model as the next step.
            pincodeResult
                ?.let { result ->
                    viewModel.postPinCodeStep(result.pincode)
                }
        }

        val verificationResultClass = PinCodeVerificationFragment.Companion.ResultPincode::class
        childFragmentManager.setFragmentResultListener(
            "KEY_RESULT_SUCCESS_PinCodeVerificationFragment",
            this
        ) { _, bundle ->
            val resultKey = verificationResultClass.simpleName + aa.b(21532)
            val pincodeResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(resultKey, PinCodeVerificationFragment.Companion.ResultPincode::class.java)
            } else {
                bundle.getParcelable<Parcelable>(resultKey) as? PinCodeVerificationFragment.Companion.ResultPincode
            }
            pincodeResult
                ?.let { result ->
                    if (viewModel.loadingState.value != true) {
                        viewModel.submitPinCode(result.pincode)
                    }
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pincode_create_wrapper, container, false)
        // Ties layout LiveData to the view's lifecycle, so updates stop once the view is destroyed
        // even if the fragment lives on.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to this screen logs it again.
        eventTracker.track(requireActivity(), ScreenNames.Main.pincodeChangeSetup)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before events are handled, because backStyle and the view model read loginFlowState.
        viewModel.loginFlowState = navArgs
        viewModel.events().observe(
            viewLifecycleOwner,
            EventObserver {
                when (it) {
                    is PinCodeUiEvent.StepEvent -> {
                        showStep(it.step)
                    }

                    is PinCodeUiEvent.Error -> {
                        presentErrorMessage(it.ltError)
                    }

                    is PinCodeUiEvent.ErrorMessage -> {
                        showErrorMessage(it.message)
                    }

                    is PinCodeUiEvent.ChallengeQuestionsEvent -> {
                        // Both navigation branches pass the login flow data combined with the
                        // signature from the event.
                        view.findNavController()
                            .navigate(
                                PinCodeFragmentDirections.actionToSecurityQuestionAnswer(
                                    navArgs.loginFlowData.withSignature(it.signature),
                                    it.questions
                                )
                            )
                    }

                    is PinCodeUiEvent.SignatureEvent -> {
                        view.findNavController()
                            .navigate(
                                PinCodeFragmentDirections.actionToDeviceName(
                                    navArgs.loginFlowData.withSignature(
                                        it.signature
                                    )
                                )
                            )
                    }
                }
            }
        )

        // The default step is posted only when the container holds no pin screen yet.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            // After recreation the restored child stays in the container, so skipping this avoids
            // stacking a second creation screen.
            viewModel.postDefaultStep()
        }
    }

    private fun showStep(it: PinCodeStep) {
        // Each call builds and commits exactly one transaction; commit is asynchronous, so the
        // change lands on a later main-loop pass.
        childFragmentManager.beginTransaction().run {
            when (it) {
                PinCodeStep.DefaultStep -> {
                    // No back stack entry is made, so this screen is the base that popping returns
                    // to.
                    add(
                        R.id.fragment_container,
                        PinCodeCreationFragment.newInstance(viewModel.flowTypeIndicator.get())
                    )
                }

                is PinCodeStep.PinCodeEntryStep -> {
                    val fragment: Fragment =
                        PinCodeVerificationFragment.newInstance(
                            viewModel.flowTypeIndicator.get(),
                            it.pincode,
                            false
                        )
                    // Because the entry is put on the back stack, popping it restores the previous
                    // screen; each further entry step pushes another entry, which moves backStyle
                    // away from BACK.
                    replace(R.id.fragment_container, fragment)
                    setReorderingAllowed(true)
                    addToBackStack(PinCodeVerificationFragment.getTag())
                }
            }
            commit()
        }
    }


    /**
     * Reports PINCODE as the network action context for this screen.
     */
    override val networkActionContext get() = CallViewContext.PINCODE
}
