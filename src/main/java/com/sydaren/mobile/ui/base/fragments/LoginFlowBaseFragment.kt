/*
 * Gives login-flow screens a shared base that handles the back button, turns server next-step
 * responses into navigation, and shows error dialogs. Subclasses supply the back style, the
 * network action context used to format errors, and the factory for the activity-scoped
 * LoginFlowActivityViewModel. Navigation to the certificate or delayed third-factor screens runs
 * inside lifecycleScope and happens only after the view model's suspend session check returns
 * true. When that check fails, a secure-storage error dialog is shown instead. Error dialogs can
 * roll back activation through the same view model.
 */
package com.sydaren.mobile.ui.base.fragments

import android.content.Context
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.SydaRenMobile.R
import com.sydaren.mobile.FragmentActions
import com.sydaren.mobile.api.core.model.UserNetworkActionContext
import com.sydaren.mobile.api.generated.models.LTCertificateDataResponse
import com.sydaren.mobile.api.generated.models.LTEnum3FactorBlockedType
import com.sydaren.mobile.api.generated.models.LTEnumFlowBLocked
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTNextStepResponse
import com.sydaren.mobile.common.dialog.ContextDialog
import com.sydaren.mobile.impl.CertificateMapper
import com.sydaren.mobile.impl.format
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivityViewModel
import com.sydaren.mobile.shared.model.ThirdFactorPersistentData
import strings.StringTable

abstract class LoginFlowBaseFragment : Fragment() {

    abstract val backStyle: BackStyle
    abstract val networkActionContext: UserNetworkActionContext
    abstract fun createViewModelFactory(): ViewModelProvider.Factory

    /**
     * Created lazily on first access and scoped to the host activity, so all fragments of that
     * activity share one instance; createViewModelFactory is consulted only when no instance
     * exists yet.
     */
    val loginFlowViewModel by activityViewModels< LoginFlowActivityViewModel> { createViewModelFactory() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering with this fragment as lifecycle owner ties the callback to the fragment's
        // lifecycle; it starts enabled, so it intercepts back presses before the activity does.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            handleBackPress(this, context)
        }
    }

    private fun handleBackPress(callback: OnBackPressedCallback, context: Context) {
        // backStyle is read on every press, so a subclass can change its answer over time.
        when (backStyle) {
            BackStyle.BACK -> {
                // Let the activity handle the back press, then re-enable this callback
                callback.isEnabled = false
                activity?.onBackPressed()
                // Re-enabling is posted to the view's queue so it waits until the current back
                // handling finishes; if view is null nothing is posted and the callback stays
                // disabled.
                view?.post { enableCallback(callback) }
            }

            BackStyle.FINISH -> loginFlowViewModel.emitIdle()

            BackStyle.CONFIRM_RESET -> {
                // The confirmation dialog is built only while the fragment is attached to an
                // activity; confirming it rolls back activation.
                activity?.let {
                    ContextDialog.Builder.newBuilder().setContext(context)
                        .setMessage2(getString(R.string.online_activation_restart_activation_message))
                        .setNegativeText(getString(R.string.action_cancel))
                        .setPositiveCallback {
                            restartActivation()
                        }
                        .create2()
                }
            }
        }

    }

    private fun enableCallback(
        callback: OnBackPressedCallback
    ) { callback.isEnabled = true }

    fun activateDeviceAndShowCertificate(data: LTCertificateDataResponse) {
        // The session check uses isFinalStep true; the mapped certificate's organization is passed
        // as ssn and its locality as familyName.
        lifecycleScope.launch {
            if (checkSecureStorage(true)) {
                val certData = CertificateMapper.map(data)
                findNavController().navigate(
                    FragmentActions.createBackupAssociationActivationAction(
                        email = certData.email, name = certData.commonName, nationality = certData.country,
                        ssn = certData.organization, familyName = certData.locality
                    )
                )
            } else {
                showErrorMessage(getString(R.string.error_info_securestorage_failure))
            }
        }
    }


    private fun restartActivation() {
        loginFlowViewModel.rollBackActivationQuietly()
    }

    /**
     * Only VTS2_VTS navigates directly, without a secure-storage check; a missing contact info,
     * transaction id or image falls back to the same StringTable entry. Every other step goes
     * through openDelayed3rdFactor.
     */
    fun routeNextStep(nextStep: LTNextStepResponse) {
        when (nextStep.nextStep) {
            LTEnumFlowBLocked.VTS2_VTS -> findNavController().navigate(
                FragmentActions.createThirdFactorVtsAction(
                    contactInfo = nextStep.contactInfo ?: StringTable.get(4608),
                    transactionId = nextStep.transaction?.transactionId ?: StringTable.get(4608),
                    transactionImageBase64 = nextStep.transaction?.transactionImage ?: StringTable.get(4608)
                )
            )

            else -> openDelayed3rdFactor(nextStep)
        }
    }

    fun openDelayed3rdFactor(nextStep: LTNextStepResponse) {
        lifecycleScope.launch {
            // The session check uses isFinalStep false. For EMAIL_OTP or SMS_DEEPLINK, new
            // persistent data holds the blocked-type value, the contact info and the delay as a
            // Double: maxDelayMinutes 5 becomes 5.0, and an absent delay stays null.
            if (checkSecureStorage(isFinalStep = false)) {
                val nav = when (nextStep.nextStep) {
                    LTEnumFlowBLocked.EMAIL_OTP -> {
                        val persistentData = ThirdFactorPersistentData.createNew(
                            LTEnum3FactorBlockedType.EMAIL.value,
                            nextStep.contactInfo ?: StringTable.get(35268),
                            nextStep.maxDelayMinutes?.toDouble()
                        )
                        FragmentActions.createEmailVerificationAction(persistentData)
                    }

                    LTEnumFlowBLocked.SMS_DEEPLINK -> {
                        val persistentData = ThirdFactorPersistentData.createNew(
                            LTEnum3FactorBlockedType.DEEPLINK.value,
                            nextStep.contactInfo ?: StringTable.get(35268),
                            nextStep.maxDelayMinutes?.toDouble()
                        )
                        FragmentActions.createSmsLinkVerificationAction(persistentData, null)
                    }

                    else -> {
                        showErrorMessage(getString(R.string.error_info_securestorage_failure))
                        // Leaves the coroutine before navigate, so an unhandled step shows the
                        // error dialog and stays on the current screen.
                        return@launch
                    }
                }
                findNavController().navigate(nav)
            } else {
                showErrorMessage(getString(R.string.error_info_securestorage_failure))
            }
        }
    }

    /**
     * The title puts the error code into a format string resource, and the message is formatted
     * with this fragment's networkActionContext. Confirming the dialog rolls back activation only
     * when error.restart is set.
     */
    fun presentErrorMessage(error: LTError) {
        val title = getString(R.string.general_error_title_with_code, error.code)
        val errorMessage = error.format(requireContext(), networkActionContext)

        ContextDialog.Builder.newBuilder().setContext(requireContext()).setTitle(title).setPositiveCallback {
            restartIfRequired(error)
        }.setMessage2(errorMessage).setLinkify(true).create2()
    }

    private fun restartIfRequired(error: LTError) {
        if (error.restart) restartActivation()
    }

    fun showErrorMessage(message: String) {
        ContextDialog.Builder.newBuilder().setContext(requireContext()).setMessage2(message).setLinkify(true)
            .create2()
    }

    /**
     * Must be called from a coroutine, as both callers do in lifecycleScope; true lets the caller
     * navigate, false makes it show the secure-storage error.
     */
    suspend fun checkSecureStorage(isFinalStep: Boolean): Boolean {
        return loginFlowViewModel.activateIfSessionValid(isFinalStep)
    }

    /**
     * Chosen by each subclass: BACK passes the press on to the activity, FINISH makes the view
     * model emit idle, and CONFIRM_RESET asks before rolling back activation.
     */
    enum class BackStyle {
        BACK,
        CONFIRM_RESET,
        FINISH
    }

}
