package com.sydaren.mobile.impl

import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.keyboard.numeric.NumericKeyPadBottomSheet
import com.sydaren.mobile.messaging.receiver.NotificationDismissedReceiver
import com.sydaren.mobile.messaging.service.MessagingService
import com.sydaren.mobile.ui.activity.HowToActivateActivity
import com.sydaren.mobile.ui.app2app.App2AppActivity
import com.sydaren.mobile.ui.activity.MandatoryScreenActivity
import com.sydaren.mobile.ui.activity.PincodeMigrationActivity
import com.sydaren.mobile.ui.activity.RoutingActivity
import com.sydaren.mobile.ui.activity.SplashActivity
import com.sydaren.mobile.ui.activity.BackupMandatoryActivity
import com.sydaren.mobile.ui.fragments.welcome.WelcomeFragment
import com.sydaren.mobile.ui.activity.TransactionThreeFactorBaseActivity
import com.sydaren.mobile.ui.fragments.main.qrcode.HomeBottomIndicationFragment
import com.sydaren.mobile.ui.fragments.qrcodescanner.QRCodeScannerFragment
import com.sydaren.mobile.ui.flowlogin.LoginComponent
import com.sydaren.mobile.ui.webremoteid.RemoteIdentificationWebActivity
import com.sydaren.mobile.ui.webremoteid.VideoIdWebViewFragment
import com.sydaren.mobile.ui.fragments.pincode.PinCodeCreationFragment
import com.sydaren.mobile.ui.fragments.pincode.PinCodeVerificationFragment
import com.sydaren.mobile.ui.fragments.pincodechange.ChangePinCodeWrapperFragment
import com.sydaren.mobile.ui.onlineActivation.fragments.startremoteid.StartRemoteIdFragment
import com.sydaren.mobile.ui.onlineActivation.fragments.videoidstatus.VideoIdStatusFragment
import com.sydaren.mobile.ui.onlineActivation.fragments.videoid.VideoIdFragment
import com.sydaren.mobile.ui.onlineActivation.fragments.videoidconsents.VideoIdConsentsFragment
import com.sydaren.mobile.ui.onlineActivation.fragments.videoidiqp.VideoWebIQPFragment
import com.sydaren.mobile.ui.onlineActivation.remoteid.RemoteIdentificationActivity

/**
 * The app-wide component: it fills the injected fields of the app and of its screens. Internal, as
 * some of those screens are (IdentityPropertyDialogFragment).
 */
internal interface AppInjector {
    fun inject(app: SydaRenApp)
    fun inject(activity: RoutingActivity)
    fun inject(activity: SplashActivity)
    fun inject(activity: BackupMandatoryActivity)
    fun inject(fragment: WelcomeFragment)
    fun inject(fragment: HostFragment)
    fun inject(activity: MandatoryScreenActivity)
    fun inject(activity: App2AppActivity)
    fun inject(fragment: DeactivationFragment)
    fun inject(sheet: AccountInfoBottomSheet)
    fun inject(activity: HowToActivateActivity)
    fun inject(fragment: HomeBottomIndicationFragment)
    fun inject(fragment: com.sydaren.mobile.ui.fragments.main.qrcode.QRCodeScanActionFragment)
    fun inject(sheet: NumericKeyPadBottomSheet)
    fun inject(fragment: PinCodeHostFragment)
    fun inject(fragment: PinCodeCreationFragment)
    fun inject(fragment: PinCodeVerificationFragment)
    fun inject(fragment: ChangePinCodeWrapperFragment)
    fun inject(activity: PincodeMigrationActivity)
    fun inject(fragment: NumericPadDialogFragment)
    fun inject(fragment: RatingDialogFragment)
    fun inject(fragment: com.sydaren.mobile.ui.fragments.main.HomeV2Fragment)
    fun inject(fragment: com.sydaren.mobile.ui.extendedTransactions.tutorial.ExtendedTutorialFragment)
    fun inject(fragment: com.sydaren.mobile.ui.fragments.otpdisplay.OtpDisplayFragment)
    fun inject(fragment: ShareDetailFragment)
    fun inject(fragment: AttributeTreeFragment)
    fun inject(activity: TransactionThreeFactorBaseActivity)
    fun inject(fragment: HintInputFragment)
    fun inject(fragment: SoftkillFragment)
    fun register(service: MessagingService)

    // The remote identification (web).
    fun inject(activity: RemoteIdentificationWebActivity)
    fun inject(fragment: VideoIdWebViewFragment)
    fun unregister(receiver: NotificationDismissedReceiver)

    // The transaction signing screens.
    fun inject(dialog: SignTransactionDialog)
    fun inject(fragment: SecureSignFragment)
    fun inject(fragment: PromptDialogFragment)
    fun inject(sheet: SignBottomSheet)
    fun inject(fragment: TransactionSignFragment2)
    fun inject(fragment: IdentityPropertyDialogFragment)

    // The QR scanner and the history's dialogs.
    fun inject(fragment: QRCodeScannerFragment)
    fun inject(dialog: TransactionHistoryDialog)
    fun inject(dialog: TransactionHistoryFilterDialog)
    fun inject(dialog: TransactionHistoryTutorialFragment)
    fun inject(fragment: com.sydaren.mobile.dependencies.fragment.dependencylist.DependencyListFragment)
    fun inject(fragment: com.sydaren.mobile.ui.fragments.certificatedetails.CertificateDetailsFragment)
    fun inject(fragment: com.sydaren.mobile.ui.fragments.certificatedetails.CertificateDetailsWrapperFragment)
    fun inject(sheet: com.sydaren.mobile.keyboard.passcode.PasscodeBottomSheet)

    // The legacy transaction screens.
    fun inject(fragment: com.sydaren.mobile.ui.transaction.TransactionFragment)
    fun inject(fragment: com.sydaren.mobile.ui.transaction.tutorial.TransactionTutorialFragment)
    fun inject(fragment: com.sydaren.mobile.pendingtransactions.fragments.pendingtransaction.PendingTransactionFragment)

    // The offline activation and its biometrics step.
    fun inject(activity: com.sydaren.mobile.ui.offlineactivation.OfflineActivationActivity)
    fun inject(fragment: com.sydaren.mobile.ui.fragments.biometrics.BiometricsUsageFragment)
    // The legacy online activation's steps (nothing opens them).
    fun inject(fragment: com.sydaren.mobile.ui.onlineActivation.fragments.authentication.AuthenticationFragment)
    fun inject(fragment: com.sydaren.mobile.ui.onlineActivation.fragments.password.InitialPasswordFragment)
    fun inject(fragment: com.sydaren.mobile.ui.onlineActivation.fragments.vtssecondtransaction.VTSTransactionFragment)
    // The native remote identification.
    fun inject(fragment: StartRemoteIdFragment)
    fun inject(fragment: VideoIdStatusFragment)
    fun inject(fragment: VideoIdFragment)
    fun inject(fragment: VideoIdConsentsFragment)
    fun inject(fragment: VideoWebIQPFragment)
    fun inject(activity: RemoteIdentificationActivity)

    /** Builds the subcomponent of one login flow (LoginFlowActivity and its steps). */
    fun loginComponentFactory(): LoginComponent.Factory

    /** The subcomponent of one MainActivity. */
    fun plus(module: ActivityModule): FragmentInjector
}
