/*
 * Dagger subcomponent that fills the @Inject fields of the login-flow activity and its screen
 * fragments. LoginFlowActivity builds one instance per onCreate through the Factory and keeps it
 * in loginDaggerComponent, injecting itself first. Each method here is a members-injection method:
 * Dagger matches it by its single parameter type and ignores its name, so the mixed names (inject,
 * injectCommonFragment, injectLogin) all behave alike. A fragment type with no method here cannot
 * be injected through this component, so a new screen with @Inject fields needs its own method.
 */
package com.sydaren.mobile.ui.flowlogin

import com.sydaren.mobile.impl.SecurityQuestionListFragment
import com.sydaren.mobile.ui.flowlogin.activationcode.ActivationCodeFragment
import com.sydaren.mobile.ui.flowlogin.associationdelay.AssociationDelayFragment
import com.sydaren.mobile.ui.flowlogin.backupAssociationActivation.BackupAssociationActivationFragment
import com.sydaren.mobile.ui.flowlogin.biometrics.BiometricsUsageFragment
import com.sydaren.mobile.ui.flowlogin.challengequestions.ChallengeQuestionsFragment
import com.sydaren.mobile.ui.flowlogin.devicename.DeviceNameFragment
import com.sydaren.mobile.ui.flowlogin.devicereplacement.DeviceReplacementFragment
import com.sydaren.mobile.ui.flowlogin.emailverification.EmailVerificationFragment
import com.sydaren.mobile.ui.flowlogin.login.LoginFragment
import com.sydaren.mobile.ui.flowlogin.password.NewPasswordFragment
import com.sydaren.mobile.ui.flowlogin.pincode.CreatePinCodeWrapperFragment
import com.sydaren.mobile.ui.flowlogin.secondfactor.SecondFactorFragment
import com.sydaren.mobile.ui.flowlogin.secondfactor.ble.SecondFactorBLEFragment
import com.sydaren.mobile.ui.flowlogin.securityquestions.answer.SecurityQuestionAnswerFragment
import com.sydaren.mobile.ui.flowlogin.selectdevice.SelectDeviceFragment
import com.sydaren.mobile.ui.flowlogin.smslinkverification.SMSLinkVerificationFragment
import com.sydaren.mobile.ui.flowlogin.summary.LoginSummaryActivationFragment
import com.sydaren.mobile.ui.flowlogin.terms.TermsAndConditionsFragment
import com.sydaren.mobile.ui.flowlogin.vtsthirdfactor.ThirdFactorVTSFragment
import dagger.Subcomponent

@Subcomponent
interface LoginComponent {
    /**
     * create() takes no arguments, so everything this subcomponent provides must come from its
     * parent component or from its own modules.
     */
    @Subcomponent.Factory
    interface Factory {
        fun create(): LoginComponent
    }

    fun injectDeviceReplacement(fragment: DeviceReplacementFragment)
    fun injectSecurityQuestionAnswer(fragment: SecurityQuestionAnswerFragment)
    /**
     * Named plainly inject, unlike the others; Dagger still selects it by the
     * ChallengeQuestionsFragment parameter type.
     */
    fun inject(fragment: ChallengeQuestionsFragment)
    fun injectAssociationDelay(fragment: AssociationDelayFragment)
    fun injectCreatePinCode(fragment: CreatePinCodeWrapperFragment)
    fun injectLoginSummary(fragment: LoginSummaryActivationFragment)
    fun injectDeviceName(fragment: DeviceNameFragment)
    fun injectLogin(loginFragment: LoginFragment)
    fun injectBiometricsUsage(fragment: BiometricsUsageFragment)
    fun injectLoginFlowActivity(loginFlowActivity: LoginFlowActivity)
    fun injectBackupAssociationActivation(fragment: BackupAssociationActivationFragment)
    fun injectNewPassword(fragment: NewPasswordFragment)
    fun injectSecondFactorBLE(fragment: SecondFactorBLEFragment)
    /**
     * Injects SecurityQuestionListFragment, which lives in a different package from the login-flow
     * screens.
     */
    fun injectCommonFragment(fragment: SecurityQuestionListFragment)
    fun injectSmsLinkVerification(fragment: SMSLinkVerificationFragment)
    fun injectSecondFactor(fragment: SecondFactorFragment)
    fun injectThirdFactorVts(fragment: ThirdFactorVTSFragment)
    fun injectTermsAndConditions(fragment: TermsAndConditionsFragment)
    fun injectEmailVerification(fragment: EmailVerificationFragment)
    fun injectActivationCode(fragment: ActivationCodeFragment)
    fun injectSelectDevice(fragment: SelectDeviceFragment)
}
