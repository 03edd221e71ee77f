/*
 * Wires the app's dependencies with Dagger runtime classes. ComponentBuilder collects nine modules
 * and fills in defaults for eight of them. SydaRenComponent turns those modules into provider
 * fields in six initialize steps, and its inject methods copy provider results into activities,
 * fragments, dialogs, the app object and a messaging service. View models are reached through one
 * class-keyed map that viewModelFactoryProvider wraps. MainSubcomponent and LoginFlowSubcomponent
 * inject further screens from the root's fields, and ModuleSubcomponent builds a per-session graph
 * of keys, signer and services. The root's provider fields are state shared by all children, so
 * children read them only after the root constructor has assigned them.
 */
package com.sydaren.mobile.impl;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Map;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydaren.mobile.SydaRenApp;
import com.sydaren.mobile.messaging.receiver.NotificationDismissedReceiver;
import com.sydaren.mobile.messaging.service.MessagingService;
import com.sydaren.mobile.ui.activity.HowToActivateActivity;
import com.sydaren.mobile.ui.activity.MandatoryScreenActivity;
import com.sydaren.mobile.ui.activity.RoutingActivity;
import com.sydaren.mobile.ui.activity.TransactionThreeFactorBaseActivity;
import com.sydaren.mobile.ui.app2app.App2AppActivity;
import com.sydaren.mobile.ui.flowlogin.LoginComponent;
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity;
import com.sydaren.mobile.ui.flowlogin.activationcode.ActivationCodeFragment;
import com.sydaren.mobile.ui.flowlogin.associationdelay.AssociationDelayFragment;
import com.sydaren.mobile.ui.flowlogin.backupAssociationActivation.BackupAssociationActivationFragment;
import com.sydaren.mobile.ui.flowlogin.biometrics.BiometricsUsageFragment;
import com.sydaren.mobile.ui.flowlogin.devicename.DeviceNameFragment;
import com.sydaren.mobile.ui.flowlogin.devicereplacement.DeviceReplacementFragment;
import com.sydaren.mobile.ui.flowlogin.emailverification.EmailVerificationFragment;
import com.sydaren.mobile.ui.flowlogin.login.LoginFragment;
import com.sydaren.mobile.ui.flowlogin.password.NewPasswordFragment;
import com.sydaren.mobile.ui.flowlogin.pincode.CreatePinCodeWrapperFragment;
import com.sydaren.mobile.ui.flowlogin.secondfactor.SecondFactorFragment;
import com.sydaren.mobile.ui.flowlogin.secondfactor.ble.SecondFactorBLEFragment;
import com.sydaren.mobile.ui.flowlogin.securityquestions.answer.SecurityQuestionAnswerFragment;
import com.sydaren.mobile.ui.flowlogin.selectdevice.SelectDeviceFragment;
import com.sydaren.mobile.ui.flowlogin.smslinkverification.SMSLinkVerificationFragment;
import com.sydaren.mobile.ui.flowlogin.summary.LoginSummaryActivationFragment;
import com.sydaren.mobile.ui.flowlogin.terms.TermsAndConditionsFragment;
import com.sydaren.mobile.ui.flowlogin.vtsthirdfactor.ThirdFactorVTSFragment;
import com.sydaren.mobile.ui.fragments.certificatedetails.CertificateDetailsFragment;
import com.sydaren.mobile.ui.fragments.main.qrcode.HomeBottomIndicationFragment;
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionHomeActionFragment;
import com.sydaren.mobile.ui.fragments.pincode.PinCodeCreationFragment;
import com.sydaren.mobile.ui.fragments.pincode.PinCodeVerificationFragment;
import com.sydaren.mobile.ui.fragments.qrcodescanner.QRCodeScannerFragment;
import com.sydaren.mobile.ui.language.LanguageActivity;
import com.sydaren.mobile.ui.start.MainActivity;
import com.sydaren.mobile.ui.webremoteid.RemoteIdentificationWebActivity;

/**
 * Holds the app-wide component, its builder and three child kinds: main navigation, login flow and
 * session-bound modules. Each child keeps a reference to the SydaRenComponent that made it and
 * reads that component's provider fields, so shared dependencies are wired once in the parent.
 */
@GeneratedFactoryMarker
public final class AppComponent {

    /**
     * Static entry point. Each call returns a separate ComponentBuilder, and a builder keeps its
     * modules in its own fields, so two builders share module instances only if the caller passes
     * the same objects to both.
     */
    public static ComponentBuilder newBuilder() {
        return new ComponentBuilder();
    }

    /**
     * Collects the nine modules passed to SydaRenComponent. The module fields are public, so
     * callers may set any of them directly. Only appModule has a setter method here, and assigning
     * that field directly skips the setter's checkNotNull, which leaves build's requirement check
     * as the only guard.
     */
    public static final class ComponentBuilder {
        /**
         * Required module with no default. It becomes the root component's appModule field, and
         * most app-level providers, the app flavor in getAppConfigurator and the account status in
         * getAccountStatus are created from it.
         */
        public AppModule appModule;
        public ByteArrayModule byteArrayModule;
        /**
         * Declared as Q13Factory but handled like the other modules. build creates a default with
         * new Q13Factory(), and initializeSessionAndActivation uses it only for codeStoreProvider.
         */
        public Q13Factory q13Module;
        public SourceModule sourceModule;
        /**
         * Besides feeding the initialize steps, this instance is kept by the root component,
         * because getAccountRepository and getMessagingRepository call its provide methods again
         * each time they run.
         */
        public ModuleProvider moduleProvider;
        /**
         * Used only for the TcValueModule providers. Eight of its thirteen providers take
         * secureStorageProvider, and the other five (pin code length, login timeout, device name
         * max length and two timeouts) take no inputs.
         */
        public TcValueModule tcValueModule;
        public DeviceModule deviceModule;
        /**
         * Also kept by the root component, because getAnalyticsTracker and getFirebaseAnalytics
         * call its provide methods directly on every injection instead of going through a stored
         * provider.
         */
        public AnalyticsModule analyticsModule;
        public IdentityModule identityModule;

        public ComponentBuilder() {}

        /**
         * Stores the module after Preconditions.checkNotNull and returns this for chaining; calling it again replaces
         * the earlier module.
         */
        public ComponentBuilder appModule(AppModule appModule) {
            this.appModule = (AppModule) Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * build writes the defaults it creates back into this builder's fields. Calling build
         * twice therefore passes the same module objects both times, yet still produces two
         * separate SydaRenComponent instances, each with its own DoubleCheck singletons.
         */
        public ComponentApi build() {
            // appModule is the only module with no default below. It has to be set through
            // appModule(...) or the public field before build, and build hands it to Preconditions.checkBuilderRequirement
            // together with its class.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            // Each of the eight checks below replaces only a null field, so a module the caller
            // assigned before build is used as given. For example, a preset deviceModule reaches
            // initializeLoginViewModels unchanged while the other seven get new default instances.
            if (byteArrayModule == null) {
                byteArrayModule = new ByteArrayModule();
            }
            if (q13Module == null) {
                q13Module = new Q13Factory();
            }
            if (sourceModule == null) {
                sourceModule = new SourceModule();
            }
            if (moduleProvider == null) {
                moduleProvider = new ModuleProvider();
            }
            if (tcValueModule == null) {
                tcValueModule = new TcValueModule();
            }
            if (deviceModule == null) {
                deviceModule = new DeviceModule();
            }
            if (analyticsModule == null) {
                analyticsModule = new AnalyticsModule();
            }
            if (identityModule == null) {
                identityModule = new IdentityModule();
            }
            // The argument order mirrors the constructor's parameter list. All nine module types
            // differ, so swapping two arguments here would not compile.
            return new SydaRenComponent(appModule, byteArrayModule, q13Module, sourceModule, moduleProvider, tcValueModule, deviceModule, analyticsModule, identityModule);
        }
    }

    /**
     * App-wide component. Every provider field has the raw type Provider, so get() yields Object and
     * each injection site casts the result. A provider of the wrong type assigned to a field still
     * compiles and fails only with a ClassCastException when that cast runs.
     */
    public static final class SydaRenComponent implements ComponentApi {
        /**
         * Wrapped in DoubleCheck, so this component has one holder. Eight unscoped providers reach
         * session objects only through it: the login, transaction and identity managers and the
         * account, messaging, app2App, transaction history and remote identification repositories.
         * getAccountRepository and getMessagingRepository use it as well.
         */
        public Provider moduleSubcomponentHolderProvider;
        public Provider deviceNameProvider;
        public Provider homeBottomIndicationViewModelProvider;
        public Provider appNavigatorProvider;
        public Provider deviceNameViewModelProvider;
        /**
         * Unscoped and backed by the holder. TransactionHistoryViewModel and
         * TransactionHistoryListViewModel both take this provider.
         */
        public Provider transactionHistoryRepositoryProvider;
        public Provider resourcesProvider;
        public Provider selectDeviceViewModelProvider;
        public Provider transactionHistoryViewModelProvider;
        /**
         * Unscoped provider backed by the holder. It is the most widely shared login dependency:
         * activation code, SMS link, new password, login, pin code wrapper, device name, device
         * replacement, the second-factor variants, email verification, third-factor, security
         * question and BLE connection view models all take it, as does the step resolver.
         */
        public Provider loginManagerProvider;
        public Provider secondFactorTimeoutProvider;
        public Provider transactionDetailsViewModelProvider;
        public Provider biometricAuthenticatorProvider;
        public Provider secondFactorViewModelProvider;
        public Provider transactionHistoryListViewModelProvider;
        public Provider activationCodeAttemptsProvider;
        public Provider secondFactorSmsSettingsProvider;
        public Provider transactionHistoryFilterViewModelProvider;
        public Provider activationCodeTimestampProvider;
        public Provider secondFactorSmsViewModelProvider;
        public Provider remoteIdentificationRepositoryProvider;
        public Provider activationCodeViewModelProvider;
        public Provider thirdFactorTimeoutProvider;
        public Provider remoteIdentificationViewModelProvider;
        public Provider transactionManagerProvider;
        public Provider secondFactorTokenViewModelProvider;
        public Provider tutorialViewModelProvider;
        public Provider transactionConfirmationViewModelProvider;
        public Provider secondFactorBLEViewModelProvider;
        public Provider languageSettingsProvider;
        public Provider identityManagerProvider;
        public Provider secondFactorAppSettingsProvider;
        public Provider languageViewModelProvider;
        public Provider notificationSettingsProvider;
        public Provider secondFactorAppViewModelProvider;
        /**
         * Assigned in initializeHistoryViewModels right after languageViewModelProvider, from the
         * map returned by viewModelProvidersMap. It is the only input of viewModelFactoryProvider.
         */
        public Provider viewModelMapProvider;
        public Provider firebaseAnalyticsProvider;
        public Provider deviceReplacementViewModelProvider;
        /**
         * DoubleCheck-wrapped, so every screen that receives a ViewModelProvider.Factory from this
         * component or from its two screen subcomponents gets the same factory object. It is
         * assigned only in the final initialize step.
         */
        public Provider viewModelFactoryProvider;
        /**
         * Unscoped chain over firebaseAnalyticsProvider. Factories such as the transaction
         * repository, the screen tracker and many view models take it as a dependency, while the
         * inject methods in this class call getAnalyticsTracker() instead of reading this field.
         */
        public Provider analyticsTrackerProvider;
        public Provider emailVerificationSettingsProvider;
        public Provider pushRegistrationProvider;
        public Provider transactionRepositoryProvider;
        public Provider emailVerificationViewModelProvider;
        public Provider pushHandlerProvider;
        public Provider accountRepositoryProvider;
        public Provider thirdFactorVTSViewModelProvider;
        public Provider sharingRequestNotifierProvider;
        public Provider messagingRepositoryProvider;
        public Provider screenTrackerProvider;
        /**
         * Assigned in initializeHistoryViewModels from userRepositoryProvider and
         * apiServiceProvider. MainSubcomponent passes it to its screen coordinator.
         */
        public Provider sessionStateProvider;
        public Provider deviceRegistrationProvider;
        public Provider deviceSecurityProvider;
        public Provider deepLinkParserProvider;
        /**
         * Singleton built from q13Module. Both the activation manager and the enrollment manager
         * take this same provider.
         */
        public Provider codeStoreProvider;
        public Provider errorMessageMapperProvider;
        public Provider sourceRepositoryProvider;
        public Provider signTransactionViewModelProvider;
        public Provider permissionCheckerProvider;
        public Provider promptDialogViewModelProvider;
        public Provider networkStateMonitorProvider;
        public Provider app2AppRepositoryProvider;
        public Provider userSettingsProvider;
        public Provider app2AppRequestParserProvider;
        public Provider activationManagerProvider;
        public Provider app2AppTransactionHandlerProvider;
        public Provider activationStateProvider;
        public Provider app2AppResponseBuilderProvider;
        public Provider backupViewModelProvider;
        public Provider app2AppProcessorProvider;
        public Provider messagesViewModelProvider;
        public Provider app2AppViewModelProvider;
        public Provider appVersionProvider;
        public Provider transactionStatusViewModelProvider;
        public Provider transactionViewModelProvider;
        public Provider activityOverviewViewModelProvider;
        public Provider smsLinkVerificationViewModelProvider;
        public Provider identityRepositoryProvider;
        /**
         * First provider assigned. The API service, session manager, crash reporter, code store
         * and many later factories take it, so it must exist before any of them is created.
         */
        public Provider coroutineDispatchersProvider;
        public Provider certificateDetailsViewModelProvider;
        public Provider eventLoggerProvider;
        /**
         * DoubleCheck over appModule. The secret key, secure storage, preferences, both HTTP
         * clients, FirebaseAnalytics, the device key store and the session key store providers are
         * all built from it.
         */
        public Provider contextProvider;
        public Provider termsAndConditionsViewModelProvider;
        public Provider identityEventsProvider;
        public Provider keyAliasProvider;
        public Provider pinCodeManagerProvider;
        public Provider attributesRepositoryProvider;
        public Provider secretKeyProvider;
        public Provider pinCodeTransactionViewModelProvider;
        public Provider sharingRepositoryProvider;
        /**
         * Depends on context and secret key. Preferences, certificate pinner, session manager,
         * user repository, the subcomponent holder and most TcValueModule stores read it.
         */
        public Provider secureStorageProvider;
        public Provider biometricSetupViewModelProvider;
        public Provider securityPolicyProvider;
        public Provider preferencesProvider;
        public Provider biometricsUsageViewModelProvider;
        public Provider identityAttributesViewModelProvider;
        public Provider buildConfigProvider;
        public Provider newPasswordViewModelProvider;
        public Provider sharingHistoryViewModelProvider;
        public Provider environmentProvider;
        public Provider pinCodeLengthProvider;
        public Provider documentStorageProvider;
        public Provider httpClientProvider;
        public Provider pinCodeViewModelProvider;
        public Provider identityAttributeViewModelProvider;
        public Provider certificatePinnerProvider;
        public Provider pinCodeInfoViewModelProvider;
        public Provider sharingDetailViewModelProvider;
        /**
         * Differs from httpClientProvider in taking certificatePinnerProvider instead of
         * preferencesProvider. apiServiceProvider takes both clients.
         */
        public Provider authHttpClientProvider;
        public Provider certificatesViewModelProvider;
        public Provider securityQuestionAttemptsProvider;
        /**
         * One API service per root component. The session subcomponent's session API, session
         * service, sharing service and many root factories all draw from this provider.
         */
        public Provider apiServiceProvider;
        public Provider updateRequiredViewModelProvider;
        public Provider securityQuestionAnswerViewModelProvider;
        public Provider loggerProvider;
        public Provider loginFlowViewModelProvider;
        public Provider activationCheckerProvider;
        public Provider crashReporterProvider;
        public Provider loginStepResolverProvider;
        public Provider identitySharingViewModelProvider;
        public Provider sessionManagerProvider;
        public Provider loginAttemptsProvider;
        public Provider sharingRequestViewModelProvider;
        public Provider userRepositoryProvider;
        public Provider loginTimeoutProvider;
        public Provider bluetoothManagerProvider;
        public Provider accountStatusProvider;
        public Provider loginViewModelProvider;
        public Provider bleErrorMapperProvider;
        public Provider sessionTimeoutManagerProvider;
        public Provider deviceKeyStoreProvider;
        public Provider bleSecondFactorConnectorProvider;
        public Provider remoteConfigProvider;
        public Provider enrollmentManagerProvider;
        public Provider bleConnectionViewModelProvider;
        public Provider deviceInfoProvider;
        public Provider createPinCodeWrapperViewModelProvider;
        public Provider bleTransactionConnectorProvider;
        public Provider appInitializerProvider;
        public Provider deviceNameStoreProvider;
        public Provider bleTransactionViewModelProvider;
        public Provider moduleSubcomponentBuilderProvider;
        public Provider deviceNameMaxLengthProvider;
        public Provider accountOverviewViewModelProvider;
        /**
         * Always refers to this object. getComponent returns it, and mainComponent,
         * loginComponentFactory and the anonymous builder provider pass it wherever a
         * SydaRenComponent is needed, so children reach the same provider fields as the root.
         */
        public final SydaRenComponent component = this;
        /**
         * Only three of the nine modules outlive the constructor. The other six are used solely as
         * arguments to the initialize steps and are not stored.
         */
        public final AnalyticsModule analyticsModule;
        public final AppModule appModule;
        public final ModuleProvider moduleProvider;

        /**
         * Stores the three retained modules, then runs six initialize steps in a fixed order.
         * Later steps read provider fields assigned by earlier ones. For example,
         * initializeLoginViewModels passes transactionRepositoryProvider, set in
         * initializeSessionAndActivation, into TransactionViewModel_Factory, so running it first
         * would hand that factory a null provider.
         */
        public SydaRenComponent(AppModule appModule, ByteArrayModule byteArrayModule, Q13Factory q13Module, SourceModule sourceModule, ModuleProvider moduleProvider, TcValueModule tcValueModule, DeviceModule deviceModule, AnalyticsModule analyticsModule, IdentityModule identityModule) {
            this.analyticsModule = analyticsModule;
            this.appModule = appModule;
            this.moduleProvider = moduleProvider;
            // Must run first. It assigns contextProvider, secureStorageProvider,
            // apiServiceProvider, sessionManagerProvider, resourcesProvider and
            // moduleSubcomponentHolderProvider, and each later step reads some of these.
            initializeStorageAndNetwork(appModule, byteArrayModule, q13Module, sourceModule, moduleProvider, tcValueModule, deviceModule, analyticsModule, identityModule);
            initializeSessionAndActivation(appModule, byteArrayModule, q13Module, sourceModule, moduleProvider, tcValueModule, deviceModule, analyticsModule, identityModule);
            initializeLoginViewModels(appModule, byteArrayModule, q13Module, sourceModule, moduleProvider, tcValueModule, deviceModule, analyticsModule, identityModule);
            initializeSecondFactorViewModels(appModule, byteArrayModule, q13Module, sourceModule, moduleProvider, tcValueModule, deviceModule, analyticsModule, identityModule);
            initializeIdentityViewModels(appModule, byteArrayModule, q13Module, sourceModule, moduleProvider, tcValueModule, deviceModule, analyticsModule, identityModule);
            // Must run last, because it builds the view model map from provider fields assigned in
            // all earlier steps and then wraps that map in viewModelFactoryProvider.
            initializeHistoryViewModels(appModule, byteArrayModule, q13Module, sourceModule, moduleProvider, tcValueModule, deviceModule, analyticsModule, identityModule);
        }

        /**
         * Static accessor for the component field. The anonymous builder provider calls it with
         * SydaRenComponent.this, which yields this same root object.
         */
        public static SydaRenComponent getComponent(SydaRenComponent sydaRenComponent) {
            return sydaRenComponent.component;
        }

        /**
         * Each interface inject method here delegates to a typed injectX method that sets the
         * members and returns its argument. The void wrapper drops that return value.
         */
        @Override
        public void inject(HintInputFragment fragment) {
            injectHintInputFragment(fragment);
        }

        /**
         * Injects only the view model factory. Because viewModelFactoryProvider is
         * DoubleCheck-wrapped, this dialog gets the same factory object as every other screen
         * injected by this component.
         */
        public final NumericPadDialogFragment injectNumericPadDialogFragment(NumericPadDialogFragment fragment) {
            NumericPadDialogFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return fragment;
        }

        @Override
        public void inject(SensitivityLevelWarningDialog dialog) {
            injectSensitivityLevelWarningDialog(dialog);
        }

        /**
         * Besides the factory, receives AppNavigator from appNavigatorProvider, a DoubleCheck
         * singleton built from appModule and loggerProvider. Every injector that sets an
         * AppNavigator therefore hands out the same instance.
         */
        public final RatingDialogFragment injectRatingDialogFragment(RatingDialogFragment fragment) {
            RatingDialogFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            RatingDialogFragment_MembersInjector.injectAppNavigator(fragment, (AppNavigator) appNavigatorProvider.get());
            return fragment;
        }

        @Override
        public void inject(IdentityAttributeListFragment fragment) {
            injectIdentityAttributeListFragment(fragment);
        }

        /**
         * getAnalyticsTracker() runs at injection time and calls the analytics module again. Two
         * fragments injected one after the other therefore each get a tracker from a separate
         * provide call.
         */
        public final PinCodeCreationFragment injectPinCodeCreationFragment(PinCodeCreationFragment fragment) {
            PinCodeCreationFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            PinCodeCreationFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            return fragment;
        }

        /**
         * The returned MainSubcomponent holds this root and its own two DoubleCheck providers.
         * App-level singletons such as apiServiceProvider are therefore shared across all main
         * subcomponents, while the navigator and coordinator are not.
         */
        @Override
        public NavigationComponent mainComponent(NavigationModule navigationModule) {
            // navigationModule passes through Preconditions.checkNotNull. Each call returns a new MainSubcomponent with
            // its own mainNavigatorProvider and screenCoordinatorProvider.
            Preconditions.checkNotNull(navigationModule);
            return new MainSubcomponent(component, navigationModule);
        }

        /**
         * Same two members as PinCodeCreationFragment: the shared view model factory and a tracker
         * built on this call.
         */
        public final PinCodeVerificationFragment injectPinCodeVerificationFragment(PinCodeVerificationFragment fragment) {
            PinCodeVerificationFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            PinCodeVerificationFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            return fragment;
        }

        @Override
        public void inject(InformationFragment fragment) {
            injectInformationFragment(fragment);
        }

        /**
         * Gets no view model factory. CoroutineDispatchers and PermissionChecker come from
         * DoubleCheck providers, so they are the same objects other consumers hold; only the
         * tracker is created per call.
         */
        public final QRCodeScannerFragment injectQRCodeScannerFragment(QRCodeScannerFragment fragment) {
            QRCodeScannerFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            QRCodeScannerFragment_MembersInjector.injectCoroutineDispatchers(fragment, (CoroutineDispatchers) coroutineDispatchersProvider.get());
            QRCodeScannerFragment_MembersInjector.injectPermissionChecker(fragment, (PermissionChecker) permissionCheckerProvider.get());
            return fragment;
        }

        /**
         * Delegates to injectHowToActivateActivity, which sets only the analytics tracker.
         */
        @Override
        public void inject(HowToActivateActivity activity) {
            injectHowToActivateActivity(activity);
        }

        /**
         * Sets a single member, the analytics tracker. No other provider of this component reaches
         * the activity.
         */
        public final RemoteIdentificationWebActivity injectRemoteIdentificationWebActivity(RemoteIdentificationWebActivity activity) {
            RemoteIdentificationWebActivity_MembersInjector.injectAnalyticsTracker(activity, getAnalyticsTracker());
            return activity;
        }

        @Override
        public void inject(RemoteIdentificationWebActivity activity) {
            injectRemoteIdentificationWebActivity(activity);
        }

        /**
         * Receives a tracker built on this call and the shared view model factory, in that order.
         */
        public final com.sydaren.mobile.ui.webremoteid.VideoIdWebViewFragment injectVideoIdWebViewFragment(com.sydaren.mobile.ui.webremoteid.VideoIdWebViewFragment fragment) {
            VideoIdWebViewFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            VideoIdWebViewFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * Delegates to injectSydaRenApp, which evaluates four dependencies at the moment of the
         * call.
         */
        @Override
        public void inject(SydaRenApp app) {
            injectSydaRenApp(app);
        }

        /**
         * Only the analytics tracker is set; no view model factory reaches this fragment from
         * here.
         */
        public final AboutFragment injectAboutFragment(AboutFragment fragment) {
            AboutFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            return fragment;
        }

        @Override
        public void inject(TransactionHistoryDialog dialog) {
            injectTransactionHistoryDialog(dialog);
        }

        /**
         * Only a tracker, created by getAnalyticsTracker() when this method runs.
         */
        public final SensitivityLevelWarningDialog injectSensitivityLevelWarningDialog(SensitivityLevelWarningDialog dialog) {
            SensitivityLevelWarningDialog_MembersInjector.injectAnalyticsTracker(dialog, getAnalyticsTracker());
            return dialog;
        }

        @Override
        public void inject(RatingDialogFragment fragment) {
            injectRatingDialogFragment(fragment);
        }

        /**
         * Shared factory plus a per-call tracker. SoftkillViewModel's map entry has no
         * dependencies of its own.
         */
        public final SoftkillFragment injectSoftkillFragment(SoftkillFragment fragment) {
            SoftkillFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            SoftkillFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            return fragment;
        }

        @Override
        public void inject(NumericPadDialogFragment fragment) {
            injectNumericPadDialogFragment(fragment);
        }

        /**
         * Tracker first, then the shared factory; both injectors are independent calls on the same
         * dialog.
         */
        public final TransactionHistoryDialog injectTransactionHistoryDialog(TransactionHistoryDialog dialog) {
            TransactionHistoryDialog_MembersInjector.injectAnalyticsTracker(dialog, getAnalyticsTracker());
            TransactionHistoryDialog_MembersInjector.injectViewModelFactory(dialog, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return dialog;
        }

        @Override
        public void inject(SharingConsentFragment fragment) {
            injectSharingConsentFragment(fragment);
        }

        /**
         * Tracker and shared factory. The map entry for TransactionHistoryFilterViewModel is built
         * from securityPolicyProvider alone.
         */
        public final TransactionHistoryFilterDialog injectTransactionHistoryFilterDialog(TransactionHistoryFilterDialog dialog) {
            TransactionHistoryFilterDialog_MembersInjector.injectAnalyticsTracker(dialog, getAnalyticsTracker());
            TransactionHistoryFilterDialog_MembersInjector.injectViewModelFactory(dialog, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return dialog;
        }

        @Override
        public void inject(CertificateDetailsFragment fragment) {
            injectCertificateDetailsFragment(fragment);
        }

        /**
         * Tracker and shared factory. TutorialViewModel's provider, like the filter's, depends
         * only on securityPolicyProvider.
         */
        public final TransactionHistoryTutorialFragment injectTransactionHistoryTutorialFragment(TransactionHistoryTutorialFragment fragment) {
            TransactionHistoryTutorialFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            TransactionHistoryTutorialFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return fragment;
        }

        @Override
        public void inject(MessagingService service) {
            injectMessagingService(service);
        }

        /**
         * Shared factory and a per-call tracker. HintInputViewModel's map entry comes from a
         * no-argument create().
         */
        public final HintInputFragment injectHintInputFragment(HintInputFragment fragment) {
            HintInputFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            HintInputFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            return fragment;
        }

        /**
         * Empty body, so no member of the receiver is set by this component.
         */
        @Override
        public void inject(NotificationDismissedReceiver receiver) {}

        /**
         * Receives only SessionTimeoutManager, the same DoubleCheck instance that SydaRenApp,
         * App2AppActivity and MainActivity get.
         */
        public final TransactionThreeFactorBaseActivity injectTransactionThreeFactorBaseActivity(TransactionThreeFactorBaseActivity activity) {
            TransactionThreeFactorBaseActivity_MembersInjector.injectSessionTimeoutManager(activity, (SessionTimeoutManager) sessionTimeoutManagerProvider.get());
            return activity;
        }

        @Override
        public void inject(IdentityFragment fragment) {
            injectIdentityFragment(fragment);
        }

        /**
         * Only the shared view model factory. PromptDialogViewModel's provider takes
         * remoteConfigProvider alone.
         */
        public final PromptDialogFragment injectPromptDialogFragment(PromptDialogFragment fragment) {
            PromptDialogFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return fragment;
        }

        @Override
        public void inject(MandatoryScreenActivity activity) {
            injectMandatoryScreenActivity(activity);
        }

        /**
         * Only the shared view model factory is set.
         */
        public final SecureSignFragment injectSecureSignFragment(SecureSignFragment fragment) {
            SecureSignFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return fragment;
        }

        @Override
        public void inject(PinCodeCreationFragment fragment) {
            injectPinCodeCreationFragment(fragment);
        }

        /**
         * Factory and a per-call tracker; the dialog receives nothing else from this component.
         */
        public final SignTransactionDialog injectSignTransactionDialog(SignTransactionDialog dialog) {
            SignTransactionDialog_MembersInjector.injectViewModelFactory(dialog, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            SignTransactionDialog_MembersInjector.injectAnalyticsTracker(dialog, getAnalyticsTracker());
            return dialog;
        }

        /**
         * Empty body, so no member is set on the fragment.
         */
        @Override
        public void inject(BleDeviceListFragment fragment) {}

        /**
         * Shared factory and a tracker created on this call.
         */
        public final DeactivationFragment injectDeactivationFragment(DeactivationFragment fragment) {
            DeactivationFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            DeactivationFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            return fragment;
        }

        @Override
        public void inject(SharingRequestFragment fragment) {
            injectSharingRequestFragment(fragment);
        }

        /**
         * Calls the ModuleProvider method directly instead of reading accountRepositoryProvider.
         * The holder comes from its DoubleCheck provider, but the repository is requested afresh
         * on each call. injectSydaRenApp is its only caller in this class.
         */
        public AccountRepository getAccountRepository() {
            return ModuleProvider_ProvideAccountRepositoryFactory.provideAccountRepository(moduleProvider, (ModuleSubcomponentHolder) moduleSubcomponentHolderProvider.get());
        }

        /**
         * Same pattern for messaging: the module method is called with the shared holder on every
         * call. injectMessagingService is its only caller in this class.
         */
        public MessagingRepository getMessagingRepository() {
            return ModuleProvider_ProvideMessagingRepositoryFactory.provideMessagingRepository(moduleProvider, (ModuleSubcomponentHolder) moduleSubcomponentHolderProvider.get());
        }

        /**
         * Builds a new AppConfigurator on each call from the context singleton, a tracker from
         * getAnalyticsTracker(), the remote config singleton, and an app flavor that appModule
         * provides at that moment.
         */
        public AppConfigurator getAppConfigurator() {
            return new AppConfigurator((Context) contextProvider.get(), getAnalyticsTracker(), (RemoteConfig) remoteConfigProvider.get(), AppModule_ProvideAppFlavorFactory.provideAppFlavor(appModule));
        }

        // Maps every view model class to the provider that creates it.
        public Map viewModelProvidersMap(AppModule appModule, ByteArrayModule byteArrayModule, Q13Factory q13Module, SourceModule sourceModule, ModuleProvider moduleProvider, TcValueModule tcValueModule, DeviceModule deviceModule, AnalyticsModule analyticsModule, IdentityModule identityModule) {
            // The 58 given here equals the number of builder.put calls below. ErrorViewModel,
            // StateViewModel, OtpViewModel, AboutViewModel, SoftkillViewModel and
            // HintInputViewModel use their factory's create() with no arguments, so they have no
            // stored provider field. Every other entry reads a field that the initialize methods
            // must already have assigned.
            MapBuilder builder = MapBuilder.newMapBuilder(58);
            // Each put stores the provider object the field holds right now, not the field itself.
            // Reassigning a view model provider field after this call would leave the map pointing
            // at the old provider.
            builder.put(com.sydaren.mobile.ui.flowlogin.activationcode.ActivationCodeViewModel.class, activationCodeViewModelProvider);
            // ErrorViewModel_Factory.create() is also passed as a dependency into eight view model
            // factories: transaction, the five second-factor variants, sign transaction and
            // account overview.
            builder.put(ErrorViewModel.class, ErrorViewModel_Factory.create());
            builder.put(TransactionConfirmationViewModel.class, transactionConfirmationViewModelProvider);
            builder.put(com.sydaren.mobile.ui.fragments.main.transaction.TransactionViewModel.class, transactionViewModelProvider);
            builder.put(com.sydaren.mobile.ui.flowlogin.smslinkverification.SMSLinkVerificationViewModel.class, smsLinkVerificationViewModelProvider);
            builder.put(com.sydaren.mobile.ui.fragments.certificatedetails.CertificateDetailsViewModel.class, certificateDetailsViewModelProvider);
            builder.put(com.sydaren.mobile.ui.flowlogin.terms.TermsAndConditionsViewModel.class, termsAndConditionsViewModelProvider);
            builder.put(BiometricSetupViewModel.class, biometricSetupViewModelProvider);
            builder.put(PinCodeTransactionViewModel.class, pinCodeTransactionViewModelProvider);
            builder.put(com.sydaren.mobile.ui.flowlogin.biometrics.BiometricsUsageViewModel.class, biometricsUsageViewModelProvider);
            builder.put(com.sydaren.mobile.ui.flowlogin.password.NewPasswordViewModel.class, newPasswordViewModelProvider);
            builder.put(com.sydaren.mobile.ui.fragments.pincode.PinCodeViewModel.class, pinCodeViewModelProvider);
            builder.put(PinCodeInfoViewModel.class, pinCodeInfoViewModelProvider);
            builder.put(CertificatesViewModel.class, certificatesViewModelProvider);
            builder.put(UpdateRequiredViewModel.class, updateRequiredViewModelProvider);
            builder.put(com.sydaren.mobile.ui.flowlogin.LoginFlowViewModel.class, loginFlowViewModelProvider);
            builder.put(com.sydaren.mobile.ui.flowlogin.login.LoginViewModel.class, loginViewModelProvider);
            builder.put(com.sydaren.mobile.ui.flowlogin.pincode.CreatePinCodeWrapperViewModel.class, createPinCodeWrapperViewModelProvider);
            builder.put(com.sydaren.mobile.ui.flowlogin.devicename.DeviceNameViewModel.class, deviceNameViewModelProvider);
            builder.put(com.sydaren.mobile.ui.flowlogin.selectdevice.SelectDeviceViewModel.class, selectDeviceViewModelProvider);
            builder.put(SecondFactorViewModel.class, secondFactorViewModelProvider);
            builder.put(SecondFactorSmsViewModel.class, secondFactorSmsViewModelProvider);
            builder.put(SecondFactorTokenViewModel.class, secondFactorTokenViewModelProvider);
            builder.put(SecondFactorBLEViewModel.class, secondFactorBLEViewModelProvider);
            builder.put(SecondFactorAppViewModel.class, secondFactorAppViewModelProvider);
            builder.put(com.sydaren.mobile.ui.flowlogin.devicereplacement.DeviceReplacementViewModel.class, deviceReplacementViewModelProvider);
            builder.put(com.sydaren.mobile.ui.flowlogin.emailverification.EmailVerificationViewModel.class, emailVerificationViewModelProvider);
            builder.put(com.sydaren.mobile.ui.flowlogin.vtsthirdfactor.ThirdFactorVTSViewModel.class, thirdFactorVTSViewModelProvider);
            builder.put(SignTransactionViewModel.class, signTransactionViewModelProvider);
            builder.put(PromptDialogViewModel.class, promptDialogViewModelProvider);
            builder.put(StateViewModel.class, StateViewModel_Factory.create());
            builder.put(OtpViewModel.class, OtpViewModel_Factory.create());
            builder.put(com.sydaren.mobile.ui.app2app.App2AppViewModel.class, app2AppViewModelProvider);
            builder.put(TransactionStatusViewModel.class, transactionStatusViewModelProvider);
            builder.put(ActivityOverviewViewModel.class, activityOverviewViewModelProvider);
            builder.put(MessagesViewModel.class, messagesViewModelProvider);
            builder.put(IdentityAttributesViewModel.class, identityAttributesViewModelProvider);
            builder.put(SharingHistoryViewModel.class, sharingHistoryViewModelProvider);
            builder.put(IdentityAttributeViewModel.class, identityAttributeViewModelProvider);
            builder.put(SharingDetailViewModel.class, sharingDetailViewModelProvider);
            builder.put(com.sydaren.mobile.ui.flowlogin.securityquestions.answer.SecurityQuestionAnswerViewModel.class, securityQuestionAnswerViewModelProvider);
            builder.put(AboutViewModel.class, AboutViewModel_Factory.create());
            builder.put(IdentitySharingViewModel.class, identitySharingViewModelProvider);
            builder.put(SharingRequestViewModel.class, sharingRequestViewModelProvider);
            builder.put(BackupViewModel.class, backupViewModelProvider);
            builder.put(BleConnectionViewModel.class, bleConnectionViewModelProvider);
            builder.put(BleTransactionViewModel.class, bleTransactionViewModelProvider);
            builder.put(AccountOverviewViewModel.class, accountOverviewViewModelProvider);
            builder.put(SoftkillViewModel.class, SoftkillViewModel_Factory.create());
            builder.put(HintInputViewModel.class, HintInputViewModel_Factory.create());
            builder.put(com.sydaren.mobile.ui.fragments.main.qrcode.HomeBottomIndicationViewModel.class, homeBottomIndicationViewModelProvider);
            builder.put(TransactionHistoryViewModel.class, transactionHistoryViewModelProvider);
            builder.put(TransactionDetailsViewModel.class, transactionDetailsViewModelProvider);
            builder.put(TransactionHistoryListViewModel.class, transactionHistoryListViewModelProvider);
            builder.put(com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilterViewModel.class, transactionHistoryFilterViewModelProvider);
            builder.put(RemoteIdentificationViewModel.class, remoteIdentificationViewModelProvider);
            builder.put(TutorialViewModel.class, tutorialViewModelProvider);
            builder.put(LanguageViewModel.class, languageViewModelProvider);
            // Keys are Class objects. A second put with a class already present would replace the
            // earlier provider, leaving 57 distinct keys against the 58 the builder was sized for.
            return builder.build();
        }

        /**
         * Calls the analytics module with a FirebaseAnalytics from getFirebaseAnalytics(). One
         * tracker request therefore makes two provide calls and caches nothing.
         */
        public EventTracker getAnalyticsTracker() {
            return AnalyticsModule_ProvideAnalyticsTrackerFactory.provideAnalyticsTracker(analyticsModule, getFirebaseAnalytics());
        }

        /**
         * Builds an AccountStatus per call from the user repository and API service singletons,
         * the same inputs accountStatusProvider takes. Only HomeBottomIndicationFragment receives
         * its result here.
         */
        public AccountStatus getAccountStatus() {
            return AppModule_ProvideAccountStatusFactory.provideAccountStatus(appModule, (UserRepository) userRepositoryProvider.get(), (ApiService) apiServiceProvider.get());
        }

        /**
         * Reads contextProvider, which is assigned in the first initialize step. The context is a
         * DoubleCheck singleton, while the FirebaseAnalytics returned here is not cached by this
         * method.
         */
        public FirebaseAnalytics getFirebaseAnalytics() {
            return AnalyticsModule_ProvideFirebaseAnalyticsFactory.provideFirebaseAnalytics(analyticsModule, (Context) contextProvider.get());
        }

        /**
         * Assigns providers in dependency order. Each factory create() receives the provider
         * fields themselves, so a field must already hold its provider when it is passed. The
         * storage chain runs keyAliasProvider, secretKeyProvider, secureStorageProvider,
         * preferencesProvider, httpClientProvider, apiServiceProvider.
         */
        public final void initializeStorageAndNetwork(AppModule appModule, ByteArrayModule byteArrayModule, Q13Factory q13Module, SourceModule sourceModule, ModuleProvider moduleProvider, TcValueModule tcValueModule, DeviceModule deviceModule, AnalyticsModule analyticsModule, IdentityModule identityModule) {
            coroutineDispatchersProvider = DoubleCheck.provider(AppModule_ProvideCoroutineDispatchersFactory.create(appModule));
            contextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModule));
            keyAliasProvider = DoubleCheck.provider(ByteArrayModule_ProvideKeyAliasFactory.create(byteArrayModule));
            // Needs keyAliasProvider and contextProvider, both set on the lines above.
            // secureStorageProvider then depends on this key, so the two lines cannot swap.
            secretKeyProvider = DoubleCheck.provider(ByteArrayModule_ProvideSecretKeyFactory.create(byteArrayModule, keyAliasProvider, contextProvider));
            secureStorageProvider = DoubleCheck.provider(ByteArrayModule_ProvideSecureStorageFactory.create(byteArrayModule, contextProvider, secretKeyProvider));
            preferencesProvider = DoubleCheck.provider(AppModule_ProvidePreferencesFactory.create(appModule, contextProvider, secureStorageProvider));
            buildConfigProvider = DoubleCheck.provider(AppModule_ProvideBuildConfigFactory.create(appModule));
            environmentProvider = DoubleCheck.provider(AppModule_ProvideEnvironmentFactory.create(appModule));
            // The plain client takes preferences, build config and environment. The authenticated
            // client two lines below swaps preferences for the certificate pinner, and the API
            // service takes both clients.
            httpClientProvider = DoubleCheck.provider(AppModule_ProvideHttpClientFactory.create(appModule, contextProvider, preferencesProvider, buildConfigProvider, environmentProvider));
            certificatePinnerProvider = DoubleCheck.provider(AppModule_ProvideCertificatePinnerFactory.create(appModule, contextProvider, secureStorageProvider));
            authHttpClientProvider = DoubleCheck.provider(AppModule_ProvideAuthHttpClientFactory.create(appModule, contextProvider, certificatePinnerProvider, buildConfigProvider, environmentProvider));
            // DoubleCheck gives one API service per root component. Children read it through
            // appComponent.apiServiceProvider, so the session and navigation graphs share it.
            apiServiceProvider = DoubleCheck.provider(AppModule_ProvideApiServiceFactory.create(appModule, coroutineDispatchersProvider, httpClientProvider, authHttpClientProvider));
            loggerProvider = DoubleCheck.provider(AppModule_ProvideLoggerFactory.create(appModule));
            // Not wrapped in DoubleCheck, so each get() calls the analytics module again. The
            // session manager, IdentityAttributeViewModel and the main screen coordinator each
            // hold this same unscoped provider.
            crashReporterProvider = AnalyticsModule_ProvideCrashReporterFactory.create(analyticsModule, coroutineDispatchersProvider);
            // Seven inputs, all assigned above in this method. The session manager is later a
            // dependency of the timeout manager and of the backup, login and BLE second-factor
            // view models.
            sessionManagerProvider = DoubleCheck.provider(AppModule_ProvideSessionManagerFactory.create(appModule, coroutineDispatchersProvider, contextProvider, secureStorageProvider, crashReporterProvider, apiServiceProvider, loggerProvider));
            userRepositoryProvider = DoubleCheck.provider(AppModule_ProvideUserRepositoryFactory.create(appModule, apiServiceProvider, secureStorageProvider));
            // Left unscoped, so every consumer's get() builds a new AccountStatus from the two
            // singletons it takes.
            accountStatusProvider = AppModule_ProvideAccountStatusFactory.create(appModule, userRepositoryProvider, apiServiceProvider);
            // Needs sessionManagerProvider and accountStatusProvider, both assigned on the lines
            // just above. The same provider is later handed to SydaRenApp, App2AppActivity,
            // MainActivity, TransactionThreeFactorBaseActivity and every session account
            // repository.
            sessionTimeoutManagerProvider = DoubleCheck.provider(SessionTimeoutManager_Factory.create(coroutineDispatchersProvider, apiServiceProvider, loggerProvider, sessionManagerProvider, accountStatusProvider));
            // Remote config singleton, needed by appInitializerProvider two lines down and later
            // by the activation manager, pin code manager, several view models and the main screen
            // coordinator.
            remoteConfigProvider = DoubleCheck.provider(AppModule_ProvideRemoteConfigFactory.create(appModule, loggerProvider));
            deviceInfoProvider = DoubleCheck.provider(AppModule_ProvideDeviceInfoFactory.create(appModule, loggerProvider));
            // Depends on four providers, all assigned earlier in this method. SydaRenApp receives
            // its single instance.
            appInitializerProvider = DoubleCheck.provider(AppModule_ProvideAppInitializerFactory.create(appModule, apiServiceProvider, userRepositoryProvider, remoteConfigProvider, deviceInfoProvider));
            // Creates a new subcomponent builder each time one is requested.
            moduleSubcomponentBuilderProvider = new Provider<ModuleSubcomponentApi.Builder>() {
                @Override
                public ModuleSubcomponentApi.Builder get() {
                    return new ModuleSubcomponentBuilder(SydaRenComponent.getComponent(SydaRenComponent.this));
                }
            };
            // Must follow the anonymous moduleSubcomponentBuilderProvider, which it takes as
            // input. DoubleCheck makes the holder one object for the whole root component.
            moduleSubcomponentHolderProvider = DoubleCheck.provider(ModuleProvider_ProvideModuleSubcomponentHolderFactory.create(moduleProvider, moduleSubcomponentBuilderProvider, secureStorageProvider));
            // AppNavigator singleton for the root component, separate from the MainNavigator that
            // each MainSubcomponent creates.
            appNavigatorProvider = DoubleCheck.provider(AppModule_ProvideAppNavigatorFactory.create(appModule, loggerProvider));
            // Unscoped, and assigned at the end of this step because the next step uses it first,
            // in ActivationCodeViewModel_Factory.
            resourcesProvider = AppModule_ProvideResourcesFactory.create(appModule);
        }

        /**
         * Runs second. It reads moduleSubcomponentHolderProvider, secureStorageProvider,
         * apiServiceProvider and other first-step fields, and it assigns the manager, repository
         * and activation providers that the remaining steps depend on.
         */
        public final void initializeSessionAndActivation(AppModule appModule, ByteArrayModule byteArrayModule, Q13Factory q13Module, SourceModule sourceModule, ModuleProvider moduleProvider, TcValueModule tcValueModule, DeviceModule deviceModule, AnalyticsModule analyticsModule, IdentityModule identityModule) {
            // Unscoped and backed by the holder, so each get() asks the module for the login
            // manager through that holder.
            loginManagerProvider = ModuleProvider_ProvideLoginManagerFactory.create(moduleProvider, moduleSubcomponentHolderProvider);
            biometricAuthenticatorProvider = DoubleCheck.provider(AppModule_ProvideBiometricAuthenticatorFactory.create(appModule, contextProvider, loggerProvider, apiServiceProvider));
            activationCodeAttemptsProvider = DoubleCheck.provider(TcValueModule_ProvideActivationCodeAttemptsFactory.create(tcValueModule, secureStorageProvider));
            activationCodeTimestampProvider = DoubleCheck.provider(TcValueModule_ProvideActivationCodeTimestampFactory.create(tcValueModule, secureStorageProvider));
            // View model factories are left unscoped, so each get() builds a new
            // ActivationCodeViewModel with the shared attempt and timestamp stores.
            activationCodeViewModelProvider = ActivationCodeViewModel_Factory.create(resourcesProvider, loginManagerProvider, biometricAuthenticatorProvider, activationCodeAttemptsProvider, activationCodeTimestampProvider);
            transactionManagerProvider = ModuleProvider_ProvideTransactionManagerFactory.create(moduleProvider, moduleSubcomponentHolderProvider);
            transactionConfirmationViewModelProvider = TransactionConfirmationViewModel_Factory.create(transactionManagerProvider);
            identityManagerProvider = ModuleProvider_ProvideIdentityManagerFactory.create(moduleProvider, moduleSubcomponentHolderProvider);
            notificationSettingsProvider = DoubleCheck.provider(AppModule_ProvideNotificationSettingsFactory.create(appModule, coroutineDispatchersProvider));
            // Both analytics providers are unscoped, so a get() on analyticsTrackerProvider builds
            // a new FirebaseAnalytics and tracker each time.
            firebaseAnalyticsProvider = AnalyticsModule_ProvideFirebaseAnalyticsFactory.create(analyticsModule, contextProvider);
            analyticsTrackerProvider = AnalyticsModule_ProvideAnalyticsTrackerFactory.create(analyticsModule, firebaseAnalyticsProvider);
            // Seven inputs, including the unscoped transaction and identity managers. DoubleCheck
            // keeps the repository itself a single object for this component.
            transactionRepositoryProvider = DoubleCheck.provider(AppModule_ProvideTransactionRepositoryFactory.create(appModule, transactionManagerProvider, identityManagerProvider, notificationSettingsProvider, apiServiceProvider, analyticsTrackerProvider, coroutineDispatchersProvider));
            accountRepositoryProvider = ModuleProvider_ProvideAccountRepositoryFactory.create(moduleProvider, moduleSubcomponentHolderProvider);
            messagingRepositoryProvider = ModuleProvider_ProvideMessagingRepositoryFactory.create(moduleProvider, moduleSubcomponentHolderProvider);
            deviceRegistrationProvider = DoubleCheck.provider(AppModule_ProvideDeviceRegistrationFactory.create(appModule, preferencesProvider, apiServiceProvider));
            // The only use of q13Module. The code store is passed to both the activation manager
            // and the enrollment manager.
            codeStoreProvider = DoubleCheck.provider(Q13Factory_ProvideCodeStoreFactory.create(q13Module, coroutineDispatchersProvider, secureStorageProvider));
            sourceRepositoryProvider = DoubleCheck.provider(SourceModule_ProvideSourceRepositoryFactory.create(sourceModule, secureStorageProvider));
            permissionCheckerProvider = DoubleCheck.provider(AppModule_ProvidePermissionCheckerFactory.create(appModule));
            // Unscoped, so each get() builds a new NetworkStateMonitor from contextProvider. The
            // activation and enrollment managers both take this provider.
            networkStateMonitorProvider = NetworkStateMonitor_Factory.create(contextProvider);
            userSettingsProvider = DoubleCheck.provider(AppModule_ProvideUserSettingsFactory.create(appModule, userRepositoryProvider));
            // Ten inputs, all assigned earlier in this method or in the first step. This
            // DoubleCheck singleton feeds activation state, the activation checker and push
            // registration.
            activationManagerProvider = DoubleCheck.provider(AppModule_ProvideActivationManagerFactory.create(appModule, coroutineDispatchersProvider, apiServiceProvider, deviceRegistrationProvider, codeStoreProvider, sourceRepositoryProvider, permissionCheckerProvider, networkStateMonitorProvider, userSettingsProvider, remoteConfigProvider));
            activationStateProvider = DoubleCheck.provider(AppModule_ProvideActivationStateFactory.create(appModule, activationManagerProvider));
            // Besides its map entry, this provider is passed into TransactionViewModel,
            // BiometricSetupViewModel, LoginFlowViewModel and the main screen coordinator, so it
            // must be assigned before those factories are created.
            backupViewModelProvider = BackupViewModel_Factory.create(sessionManagerProvider, messagingRepositoryProvider, activationStateProvider, apiServiceProvider, analyticsTrackerProvider, environmentProvider, loggerProvider);
            messagesViewModelProvider = MessagesViewModel_Factory.create(messagingRepositoryProvider, apiServiceProvider, analyticsTrackerProvider, resourcesProvider);
            appVersionProvider = DoubleCheck.provider(AppModule_ProvideAppVersionFactory.create(appModule));
        }

        /**
         * Delegates to injectDeactivationFragment, which sets the factory and a tracker.
         */
        @Override
        public void inject(DeactivationFragment fragment) {
            injectDeactivationFragment(fragment);
        }

        /**
         * Runs third. It uses the transaction, account, activation and backup providers from the
         * second step and assigns the pin code, login, enrollment and device name providers used
         * later.
         */
        public final void initializeLoginViewModels(AppModule appModule, ByteArrayModule byteArrayModule, Q13Factory q13Module, SourceModule sourceModule, ModuleProvider moduleProvider, TcValueModule tcValueModule, DeviceModule deviceModule, AnalyticsModule analyticsModule, IdentityModule identityModule) {
            // Thirteen inputs, among them three other view model providers (backup, transaction
            // confirmation, messages) and a fresh ErrorViewModel factory, so this factory depends
            // on the second step having run.
            transactionViewModelProvider = TransactionViewModel_Factory.create(resourcesProvider, transactionRepositoryProvider, accountRepositoryProvider, apiServiceProvider, analyticsTrackerProvider, userRepositoryProvider, remoteConfigProvider, backupViewModelProvider, ErrorViewModel_Factory.create(), transactionConfirmationViewModelProvider, messagesViewModelProvider, coroutineDispatchersProvider, appVersionProvider);
            smsLinkVerificationViewModelProvider = SMSLinkVerificationViewModel_Factory.create(resourcesProvider, loginManagerProvider, apiServiceProvider, userRepositoryProvider, activationStateProvider);
            certificateDetailsViewModelProvider = CertificateDetailsViewModel_Factory.create(resourcesProvider, messagingRepositoryProvider);
            termsAndConditionsViewModelProvider = TermsAndConditionsViewModel_Factory.create(resourcesProvider);
            // Unscoped. PinCodeTransactionViewModel, BiometricSetupViewModel and
            // deviceSecurityProvider take it.
            pinCodeManagerProvider = PinCodeManager_Factory.create(resourcesProvider, apiServiceProvider, deviceRegistrationProvider, remoteConfigProvider, coroutineDispatchersProvider);
            pinCodeTransactionViewModelProvider = PinCodeTransactionViewModel_Factory.create(resourcesProvider, messagingRepositoryProvider, analyticsTrackerProvider, pinCodeManagerProvider);
            // Eight inputs, including pinCodeTransactionViewModelProvider assigned on the line
            // above.
            biometricSetupViewModelProvider = BiometricSetupViewModel_Factory.create(resourcesProvider, biometricAuthenticatorProvider, permissionCheckerProvider, pinCodeManagerProvider, remoteConfigProvider, deviceInfoProvider, backupViewModelProvider, pinCodeTransactionViewModelProvider);
            biometricsUsageViewModelProvider = BiometricsUsageViewModel_Factory.create(biometricAuthenticatorProvider);
            newPasswordViewModelProvider = NewPasswordViewModel_Factory.create(resourcesProvider, accountRepositoryProvider, secureStorageProvider, loginManagerProvider);
            // Singleton length value passed only to PinCodeViewModel on the next line.
            pinCodeLengthProvider = DoubleCheck.provider(TcValueModule_ProvidePinCodeLengthFactory.create(tcValueModule));
            pinCodeViewModelProvider = PinCodeViewModel_Factory.create(resourcesProvider, pinCodeLengthProvider, secureStorageProvider, biometricAuthenticatorProvider);
            pinCodeInfoViewModelProvider = PinCodeInfoViewModel_Factory.create(resourcesProvider);
            certificatesViewModelProvider = CertificatesViewModel_Factory.create(resourcesProvider, apiServiceProvider, deviceRegistrationProvider, analyticsTrackerProvider, coroutineDispatchersProvider);
            updateRequiredViewModelProvider = UpdateRequiredViewModel_Factory.create(remoteConfigProvider);
            loginFlowViewModelProvider = LoginFlowViewModel_Factory.create(contextProvider, apiServiceProvider, deviceInfoProvider, appNavigatorProvider, backupViewModelProvider, remoteConfigProvider, accountRepositoryProvider);
            // Unscoped. The login, select device, second-factor and BLE connection view models all
            // share this provider.
            loginStepResolverProvider = AppModule_ProvideLoginStepResolverFactory.create(appModule, loginManagerProvider, biometricAuthenticatorProvider);
            loginAttemptsProvider = DoubleCheck.provider(TcValueModule_ProvideLoginAttemptsFactory.create(tcValueModule, secureStorageProvider));
            loginTimeoutProvider = DoubleCheck.provider(TcValueModule_ProvideLoginTimeoutFactory.create(tcValueModule));
            loginViewModelProvider = LoginViewModel_Factory.create(resourcesProvider, loginManagerProvider, permissionCheckerProvider, sessionManagerProvider, loginStepResolverProvider, loginAttemptsProvider, loginTimeoutProvider);
            deviceKeyStoreProvider = DoubleCheck.provider(AppModule_ProvideDeviceKeyStoreFactory.create(appModule, contextProvider, secureStorageProvider));
            // Eleven provider inputs. deviceKeyStoreProvider must precede it, and the others come
            // from the first two steps.
            enrollmentManagerProvider = DoubleCheck.provider(AppModule_ProvideEnrollmentManagerFactory.create(appModule, secureStorageProvider, deviceKeyStoreProvider, deviceRegistrationProvider, apiServiceProvider, sourceRepositoryProvider, permissionCheckerProvider, codeStoreProvider, networkStateMonitorProvider, biometricAuthenticatorProvider, userSettingsProvider, coroutineDispatchersProvider));
            createPinCodeWrapperViewModelProvider = CreatePinCodeWrapperViewModel_Factory.create(resourcesProvider, loginManagerProvider, enrollmentManagerProvider, analyticsTrackerProvider);
            deviceNameStoreProvider = DoubleCheck.provider(TcValueModule_ProvideDeviceNameStoreFactory.create(tcValueModule, secureStorageProvider));
            deviceNameMaxLengthProvider = DoubleCheck.provider(TcValueModule_ProvideDeviceNameMaxLengthFactory.create(tcValueModule));
            // Needs deviceNameStoreProvider and deviceNameMaxLengthProvider from the two lines
            // above. This is the only use of deviceModule.
            deviceNameProvider = DoubleCheck.provider(DeviceModule_ProvideDeviceNameFactory.create(deviceModule, contextProvider, deviceNameStoreProvider, deviceNameMaxLengthProvider));
        }

        @Override
        public void inject(SharingDetailFragment fragment) {
            injectSharingDetailFragment(fragment);
        }

        /**
         * Runs fourth. DeviceNameViewModel uses the three device name providers from the previous
         * step, and this step assigns deviceSecurityProvider and the app2App chain needed by the
         * next one.
         */
        public final void initializeSecondFactorViewModels(AppModule appModule, ByteArrayModule byteArrayModule, Q13Factory q13Module, SourceModule sourceModule, ModuleProvider moduleProvider, TcValueModule tcValueModule, DeviceModule deviceModule, AnalyticsModule analyticsModule, IdentityModule identityModule) {
            deviceNameViewModelProvider = DeviceNameViewModel_Factory.create(resourcesProvider, loginManagerProvider, deviceNameStoreProvider, deviceNameMaxLengthProvider, deviceNameProvider);
            selectDeviceViewModelProvider = SelectDeviceViewModel_Factory.create(loginStepResolverProvider);
            secondFactorTimeoutProvider = DoubleCheck.provider(TcValueModule_ProvideSecondFactorTimeoutFactory.create(tcValueModule));
            // Each second-factor view model takes resources, a fresh ErrorViewModel factory, the
            // login manager and the step resolver, plus one more input. Here it is the timeout;
            // the others take SMS settings, the third-factor timeout for the token variant, the
            // session manager for BLE, and app settings for the app variant.
            secondFactorViewModelProvider = SecondFactorViewModel_Factory.create(resourcesProvider, ErrorViewModel_Factory.create(), loginManagerProvider, secondFactorTimeoutProvider, loginStepResolverProvider);
            secondFactorSmsSettingsProvider = DoubleCheck.provider(TcValueModule_ProvideSecondFactorSmsSettingsFactory.create(tcValueModule, secureStorageProvider));
            secondFactorSmsViewModelProvider = SecondFactorSmsViewModel_Factory.create(resourcesProvider, ErrorViewModel_Factory.create(), loginManagerProvider, secondFactorSmsSettingsProvider, loginStepResolverProvider);
            // Assigned before the token view model on the next line, which reads it.
            // ThirdFactorVTSViewModel further down reads the same singleton.
            thirdFactorTimeoutProvider = DoubleCheck.provider(TcValueModule_ProvideThirdFactorTimeoutFactory.create(tcValueModule));
            secondFactorTokenViewModelProvider = SecondFactorTokenViewModel_Factory.create(resourcesProvider, ErrorViewModel_Factory.create(), loginManagerProvider, thirdFactorTimeoutProvider, loginStepResolverProvider);
            secondFactorBLEViewModelProvider = SecondFactorBLEViewModel_Factory.create(resourcesProvider, ErrorViewModel_Factory.create(), loginManagerProvider, loginStepResolverProvider, sessionManagerProvider);
            secondFactorAppSettingsProvider = DoubleCheck.provider(TcValueModule_ProvideSecondFactorAppSettingsFactory.create(tcValueModule, secureStorageProvider));
            secondFactorAppViewModelProvider = SecondFactorAppViewModel_Factory.create(resourcesProvider, ErrorViewModel_Factory.create(), loginManagerProvider, secondFactorAppSettingsProvider, loginStepResolverProvider);
            deviceReplacementViewModelProvider = DeviceReplacementViewModel_Factory.create(resourcesProvider, loginManagerProvider);
            emailVerificationSettingsProvider = DoubleCheck.provider(TcValueModule_ProvideEmailVerificationSettingsFactory.create(tcValueModule, secureStorageProvider));
            emailVerificationViewModelProvider = EmailVerificationViewModel_Factory.create(resourcesProvider, emailVerificationSettingsProvider, loginManagerProvider, apiServiceProvider);
            thirdFactorVTSViewModelProvider = ThirdFactorVTSViewModel_Factory.create(resourcesProvider, thirdFactorTimeoutProvider, loginManagerProvider);
            // Unscoped. Within this class its only consumer is deviceSecurityProvider on the next
            // line.
            screenTrackerProvider = AnalyticsModule_ProvideScreenTrackerFactory.create(analyticsModule, coroutineDispatchersProvider, analyticsTrackerProvider);
            // Unscoped, with seven provider inputs spread over all earlier steps and this one.
            // securityPolicyProvider later wraps it in DoubleCheck, while
            // signTransactionViewModelProvider takes it directly.
            deviceSecurityProvider = AppModule_ProvideDeviceSecurityFactory.create(appModule, biometricAuthenticatorProvider, apiServiceProvider, screenTrackerProvider, pinCodeManagerProvider, deviceInfoProvider, appVersionProvider, notificationSettingsProvider);
            errorMessageMapperProvider = ErrorMessageMapper_Factory.create(analyticsTrackerProvider, resourcesProvider);
            // Twelve inputs gathered from the first, second and current steps, including a fresh
            // ErrorViewModel factory and the confirmation view model provider.
            signTransactionViewModelProvider = SignTransactionViewModel_Factory.create(accountStatusProvider, activationStateProvider, deviceSecurityProvider, remoteConfigProvider, permissionCheckerProvider, transactionRepositoryProvider, analyticsTrackerProvider, errorMessageMapperProvider, transactionConfirmationViewModelProvider, ErrorViewModel_Factory.create(), identityManagerProvider, coroutineDispatchersProvider);
            promptDialogViewModelProvider = PromptDialogViewModel_Factory.create(remoteConfigProvider);
            // Starts the app2App chain: repository through the holder, request parser, transaction
            // handler, response builder, and a processor combining parser and builder. Of these,
            // only the handler is DoubleCheck-wrapped.
            app2AppRepositoryProvider = ModuleProvider_ProvideApp2AppRepositoryFactory.create(moduleProvider, moduleSubcomponentHolderProvider);
            app2AppRequestParserProvider = App2AppRequestParser_Factory.create(app2AppRepositoryProvider, analyticsTrackerProvider);
            app2AppTransactionHandlerProvider = DoubleCheck.provider(AppModule_ProvideApp2AppTransactionHandlerFactory.create(appModule, transactionManagerProvider, analyticsTrackerProvider, environmentProvider, coroutineDispatchersProvider));
            app2AppResponseBuilderProvider = App2AppResponseBuilder_Factory.create(transactionRepositoryProvider, app2AppTransactionHandlerProvider, analyticsTrackerProvider);
            // Unscoped. App2AppViewModel in the next step is its only consumer.
            app2AppProcessorProvider = App2AppProcessor_Factory.create(app2AppRequestParserProvider, app2AppResponseBuilderProvider);
        }

        @Override
        public void inject(CertificatesFragment fragment) {
            injectCertificatesFragment(fragment);
        }

        /**
         * Runs fifth. It needs app2AppProcessorProvider and deviceSecurityProvider from the fourth
         * step and assigns securityPolicyProvider, the identity repositories and the BLE
         * connectors.
         */
        public final void initializeIdentityViewModels(AppModule appModule, ByteArrayModule byteArrayModule, Q13Factory q13Module, SourceModule sourceModule, ModuleProvider moduleProvider, TcValueModule tcValueModule, DeviceModule deviceModule, AnalyticsModule analyticsModule, IdentityModule identityModule) {
            app2AppViewModelProvider = App2AppViewModel_Factory.create(resourcesProvider, accountStatusProvider, app2AppProcessorProvider, analyticsTrackerProvider);
            transactionStatusViewModelProvider = TransactionStatusViewModel_Factory.create(transactionRepositoryProvider);
            activityOverviewViewModelProvider = ActivityOverviewViewModel_Factory.create(resourcesProvider, coroutineDispatchersProvider, transactionRepositoryProvider, analyticsTrackerProvider, remoteConfigProvider);
            identityRepositoryProvider = DoubleCheck.provider(IdentityModule_ProvideIdentityRepositoryFactory.create(identityModule, identityManagerProvider, coroutineDispatchersProvider));
            // Unscoped. identityEventsProvider on the next line wraps its use in a DoubleCheck
            // singleton.
            eventLoggerProvider = AnalyticsModule_ProvideEventLoggerFactory.create(analyticsModule, coroutineDispatchersProvider, analyticsTrackerProvider);
            identityEventsProvider = DoubleCheck.provider(IdentityModule_ProvideIdentityEventsFactory.create(identityModule, eventLoggerProvider, coroutineDispatchersProvider));
            attributesRepositoryProvider = DoubleCheck.provider(IdentityModule_ProvideAttributesRepositoryFactory.create(identityModule, coroutineDispatchersProvider, identityEventsProvider, identityManagerProvider));
            sharingRepositoryProvider = DoubleCheck.provider(IdentityModule_ProvideSharingRepositoryFactory.create(identityModule, identityRepositoryProvider, coroutineDispatchersProvider));
            // DoubleCheck over the unscoped deviceSecurityProvider, so the security policy is a
            // singleton even though device security is not. Four identity and four history view
            // models take it.
            securityPolicyProvider = DoubleCheck.provider(AppModule_ProvideSecurityPolicyFactory.create(appModule, deviceSecurityProvider, notificationSettingsProvider));
            identityAttributesViewModelProvider = IdentityAttributesViewModel_Factory.create(identityRepositoryProvider, attributesRepositoryProvider, sharingRepositoryProvider, transactionRepositoryProvider, identityManagerProvider, securityPolicyProvider, coroutineDispatchersProvider, loggerProvider, resourcesProvider);
            sharingHistoryViewModelProvider = SharingHistoryViewModel_Factory.create(resourcesProvider, identityManagerProvider, attributesRepositoryProvider, securityPolicyProvider, coroutineDispatchersProvider);
            // Used only by IdentityAttributeViewModel two lines below.
            documentStorageProvider = DoubleCheck.provider(IdentityModule_ProvideDocumentStorageFactory.create(identityModule, contextProvider));
            identityAttributeViewModelProvider = IdentityAttributeViewModel_Factory.create(contextProvider, coroutineDispatchersProvider, identityEventsProvider, sharingRepositoryProvider, identityManagerProvider, crashReporterProvider, documentStorageProvider, securityPolicyProvider);
            sharingDetailViewModelProvider = SharingDetailViewModel_Factory.create(coroutineDispatchersProvider, identityManagerProvider, securityPolicyProvider);
            securityQuestionAttemptsProvider = DoubleCheck.provider(TcValueModule_ProvideSecurityQuestionAttemptsFactory.create(tcValueModule, secureStorageProvider));
            securityQuestionAnswerViewModelProvider = SecurityQuestionAnswerViewModel_Factory.create(resourcesProvider, loginManagerProvider, securityQuestionAttemptsProvider);
            activationCheckerProvider = DoubleCheck.provider(AppModule_ProvideActivationCheckerFactory.create(appModule, activationManagerProvider));
            // Seven inputs, including transactionConfirmationViewModelProvider from the second
            // step and activationCheckerProvider from the line above.
            identitySharingViewModelProvider = IdentitySharingViewModel_Factory.create(sharingRepositoryProvider, identityManagerProvider, identityRepositoryProvider, attributesRepositoryProvider, activationCheckerProvider, coroutineDispatchersProvider, transactionConfirmationViewModelProvider);
            sharingRequestViewModelProvider = SharingRequestViewModel_Factory.create(sharingRepositoryProvider, identityRepositoryProvider, attributesRepositoryProvider, coroutineDispatchersProvider);
            // Bluetooth chain: a manager singleton, an unscoped error mapper, and two unscoped
            // connectors built from the same four inputs. The BLE transaction view model takes
            // both connectors.
            bluetoothManagerProvider = DoubleCheck.provider(AppModule_ProvideBluetoothManagerFactory.create(appModule));
            bleErrorMapperProvider = AppModule_ProvideBleErrorMapperFactory.create(appModule, resourcesProvider);
            bleSecondFactorConnectorProvider = AppModule_ProvideBleSecondFactorConnectorFactory.create(appModule, bluetoothManagerProvider, notificationSettingsProvider, resourcesProvider, bleErrorMapperProvider);
            bleConnectionViewModelProvider = BleConnectionViewModel_Factory.create(loginManagerProvider, bleSecondFactorConnectorProvider, loginStepResolverProvider);
            bleTransactionConnectorProvider = AppModule_ProvideBleTransactionConnectorFactory.create(appModule, bluetoothManagerProvider, notificationSettingsProvider, resourcesProvider, bleErrorMapperProvider);
            bleTransactionViewModelProvider = BleTransactionViewModel_Factory.create(accountStatusProvider, bleTransactionConnectorProvider, bleSecondFactorConnectorProvider, transactionManagerProvider, activationStateProvider, apiServiceProvider);
        }

        @Override
        public void inject(BluetoothIntroFragment fragment) {
            injectBluetoothIntroFragment(fragment);
        }

        /**
         * Runs last. It needs securityPolicyProvider, transactionManagerProvider and
         * activationStateProvider from earlier steps.
         */
        public final void initializeHistoryViewModels(AppModule appModule, ByteArrayModule byteArrayModule, Q13Factory q13Module, SourceModule sourceModule, ModuleProvider moduleProvider, TcValueModule tcValueModule, DeviceModule deviceModule, AnalyticsModule analyticsModule, IdentityModule identityModule) {
            accountOverviewViewModelProvider = AccountOverviewViewModel_Factory.create(apiServiceProvider, transactionRepositoryProvider, accountRepositoryProvider, ErrorViewModel_Factory.create());
            homeBottomIndicationViewModelProvider = HomeBottomIndicationViewModel_Factory.create(loggerProvider);
            // Backed by the holder like the other session-backed providers, so history data is
            // reached through the current session holder.
            transactionHistoryRepositoryProvider = ModuleProvider_ProvideTransactionHistoryRepositoryFactory.create(moduleProvider, moduleSubcomponentHolderProvider);
            transactionHistoryViewModelProvider = TransactionHistoryViewModel_Factory.create(transactionHistoryRepositoryProvider, transactionManagerProvider, activationStateProvider, securityPolicyProvider, loggerProvider);
            transactionDetailsViewModelProvider = TransactionDetailsViewModel_Factory.create(transactionConfirmationViewModelProvider, securityPolicyProvider);
            transactionHistoryListViewModelProvider = TransactionHistoryListViewModel_Factory.create(transactionHistoryRepositoryProvider);
            transactionHistoryFilterViewModelProvider = TransactionHistoryFilterViewModel_Factory.create(securityPolicyProvider);
            remoteIdentificationRepositoryProvider = ModuleProvider_ProvideRemoteIdentificationRepositoryFactory.create(moduleProvider, moduleSubcomponentHolderProvider);
            remoteIdentificationViewModelProvider = RemoteIdentificationViewModel_Factory.create(remoteIdentificationRepositoryProvider);
            tutorialViewModelProvider = TutorialViewModel_Factory.create(securityPolicyProvider);
            languageSettingsProvider = DoubleCheck.provider(AppModule_ProvideLanguageSettingsFactory.create(appModule));
            languageViewModelProvider = LanguageViewModel_Factory.create(transactionManagerProvider, accountStatusProvider, languageSettingsProvider);
            // Built once here, after languageViewModelProvider on the line above, which is the
            // last view model provider assigned. Every field the map reads is set by this point.
            viewModelMapProvider = yy8.a(viewModelProvidersMap(appModule, byteArrayModule, q13Module, sourceModule, moduleProvider, tcValueModule, deviceModule, analyticsModule, identityModule));
            // The single factory that every view-model-using screen receives, built over the map
            // provider.
            viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(viewModelMapProvider));
            // Push registration needs activationManagerProvider. The push handler on the next line
            // wraps it, and ModuleSubcomponent's account repository takes that handler.
            pushRegistrationProvider = DoubleCheck.provider(AppModule_ProvidePushRegistrationFactory.create(appModule, activationManagerProvider, apiServiceProvider));
            pushHandlerProvider = DoubleCheck.provider(AppModule_ProvidePushHandlerFactory.create(appModule, pushRegistrationProvider));
            // Read by ModuleSubcomponent's sharing service, so it must be assigned before any
            // session subcomponent is built.
            sharingRequestNotifierProvider = DoubleCheck.provider(IdentityModule_ProvideSharingRequestNotifierFactory.create(identityModule, identityEventsProvider));
            // Consumed only by MainSubcomponent's screen coordinator, as is deepLinkParserProvider
            // on the next line.
            sessionStateProvider = DoubleCheck.provider(AppModule_ProvideSessionStateFactory.create(appModule, userRepositoryProvider, apiServiceProvider));
            deepLinkParserProvider = DoubleCheck.provider(AppModule_ProvideDeepLinkParserFactory.create(appModule));
        }

        @Override
        public void inject(HomeBottomIndicationFragment fragment) {
            injectHomeBottomIndicationFragment(fragment);
        }

        /**
         * Three members, all root singletons: AppNavigator, the view model factory and the session
         * timeout manager.
         */
        public final App2AppActivity injectApp2AppActivity(App2AppActivity activity) {
            App2AppActivity_MembersInjector.injectAppNavigator(activity, (AppNavigator) appNavigatorProvider.get());
            App2AppActivity_MembersInjector.injectViewModelFactory(activity, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            App2AppActivity_MembersInjector.injectSessionTimeoutManager(activity, (SessionTimeoutManager) sessionTimeoutManagerProvider.get());
            return activity;
        }

        @Override
        public void inject(App2AppActivity activity) {
            injectApp2AppActivity(activity);
        }

        /**
         * Only the analytics tracker, created when this method runs.
         */
        public final BluetoothIntroFragment injectBluetoothIntroFragment(BluetoothIntroFragment fragment) {
            BluetoothIntroFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            return fragment;
        }

        /**
         * Empty body, so no member is set on the activity.
         */
        @Override
        public void inject(RoutingActivity activity) {}

        /**
         * Tracker and shared factory. CertificateDetailsViewModel's provider takes resources and
         * the messaging repository.
         */
        public final CertificateDetailsFragment injectCertificateDetailsFragment(CertificateDetailsFragment fragment) {
            CertificateDetailsFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            CertificateDetailsFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return fragment;
        }

        @Override
        public void inject(SignTransactionDialog dialog) {
            injectSignTransactionDialog(dialog);
        }

        public final CertificateActionsFragment injectCertificateActionsFragment(CertificateActionsFragment fragment) {
            CertificateActionsFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            CertificateActionsFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return fragment;
        }

        @Override
        public void inject(LanguageActivity activity) {
            injectLanguageActivity(activity);
        }

        /**
         * Shared factory and a tracker. CertificatesViewModel's provider draws on the API service,
         * device registration and dispatchers.
         */
        public final CertificatesFragment injectCertificatesFragment(CertificatesFragment fragment) {
            CertificatesFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            CertificatesFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            return fragment;
        }

        @Override
        public void inject(IdentityAttributeFragment fragment) {
            injectIdentityAttributeFragment(fragment);
        }

        public final InformationFragment injectInformationFragment(InformationFragment fragment) {
            InformationFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            return fragment;
        }

        @Override
        public void inject(ActivityOverviewFragment fragment) {
            injectActivityOverviewFragment(fragment);
        }

        public final ActivityDetailsFragment injectActivityDetailsFragment(ActivityDetailsFragment fragment) {
            ActivityDetailsFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            ActivityDetailsFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            return fragment;
        }

        /**
         * Each call returns a new factory holding only the root reference. Each create() on that
         * factory returns a new LoginFlowSubcomponent, which holds no providers of its own.
         */
        @Override
        public LoginComponent.Factory loginComponentFactory() {
            return new LoginFlowSubcomponentBuilder(component);
        }

        /**
         * Factory and tracker. ActivityOverviewViewModel's provider takes the transaction
         * repository and remote config.
         */
        public final ActivityOverviewFragment injectActivityOverviewFragment(ActivityOverviewFragment fragment) {
            ActivityOverviewFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            ActivityOverviewFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            return fragment;
        }

        @Override
        public void inject(CertificateActionsFragment fragment) {
            injectCertificateActionsFragment(fragment);
        }

        /**
         * The only injector in this class that uses getAccountStatus(), so this fragment receives
         * a new AccountStatus on each injection.
         */
        public final HomeBottomIndicationFragment injectHomeBottomIndicationFragment(HomeBottomIndicationFragment fragment) {
            HomeBottomIndicationFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            HomeBottomIndicationFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            HomeBottomIndicationFragment_MembersInjector.injectAccountStatus(fragment, getAccountStatus());
            return fragment;
        }

        @Override
        public void inject(SecureSignFragment fragment) {
            injectSecureSignFragment(fragment);
        }

        /**
         * Tracker and shared factory; nothing from the identity providers is injected directly.
         */
        public final IdentityFragment injectIdentityFragment(IdentityFragment fragment) {
            IdentityFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            IdentityFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return fragment;
        }

        @Override
        public void inject(com.sydaren.mobile.ui.webremoteid.VideoIdWebViewFragment fragment) {
            injectVideoIdWebViewFragment(fragment);
        }

        public final HowToActivateActivity injectHowToActivateActivity(HowToActivateActivity activity) {
            HowToActivateActivity_MembersInjector.injectAnalyticsTracker(activity, getAnalyticsTracker());
            return activity;
        }

        @Override
        public void inject(QRCodeScannerFragment fragment) {
            injectQRCodeScannerFragment(fragment);
        }

        public final IdentityAttributeListFragment injectIdentityAttributeListFragment(IdentityAttributeListFragment fragment) {
            IdentityAttributeListFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            IdentityAttributeListFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return fragment;
        }

        @Override
        public void inject(TransactionHistoryFilterDialog dialog) {
            injectTransactionHistoryFilterDialog(dialog);
        }

        /**
         * Factory and tracker. SharingRequestViewModel's provider uses the sharing, identity and
         * attributes repositories.
         */
        public final SharingRequestFragment injectSharingRequestFragment(SharingRequestFragment fragment) {
            SharingRequestFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            SharingRequestFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            return fragment;
        }

        @Override
        public void inject(IdentitySharingFragment fragment) {
            injectIdentitySharingFragment(fragment);
        }

        public final SharingConsentFragment injectSharingConsentFragment(SharingConsentFragment fragment) {
            SharingConsentFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return fragment;
        }

        @Override
        public void inject(SharingHistoryFragment fragment) {
            injectSharingHistoryFragment(fragment);
        }

        public final SharingDetailFragment injectSharingDetailFragment(SharingDetailFragment fragment) {
            SharingDetailFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return fragment;
        }

        @Override
        public void inject(TransactionHistoryTutorialFragment fragment) {
            injectTransactionHistoryTutorialFragment(fragment);
        }

        /**
         * Factory and a per-call tracker. IdentitySharingViewModel's provider needs the activation
         * checker from the fifth step.
         */
        public final IdentitySharingFragment injectIdentitySharingFragment(IdentitySharingFragment fragment) {
            IdentitySharingFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            IdentitySharingFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            return fragment;
        }

        @Override
        public void inject(PromptDialogFragment fragment) {
            injectPromptDialogFragment(fragment);
        }

        public final SharingHistoryFragment injectSharingHistoryFragment(SharingHistoryFragment fragment) {
            SharingHistoryFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            SharingHistoryFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            return fragment;
        }

        @Override
        public void inject(TransactionThreeFactorBaseActivity activity) {
            injectTransactionThreeFactorBaseActivity(activity);
        }

        /**
         * Only the tracker; this fragment gets no view model factory from this component.
         */
        public final IdentityAttributeFragment injectIdentityAttributeFragment(IdentityAttributeFragment fragment) {
            IdentityAttributeFragment_MembersInjector.injectAnalyticsTracker(fragment, getAnalyticsTracker());
            return fragment;
        }

        @Override
        public void inject(ActivityDetailsFragment fragment) {
            injectActivityDetailsFragment(fragment);
        }

        public final LanguageActivity injectLanguageActivity(LanguageActivity activity) {
            LanguageActivity_MembersInjector.injectAnalyticsTracker(activity, getAnalyticsTracker());
            return activity;
        }

        @Override
        public void inject(AboutFragment fragment) {
            injectAboutFragment(fragment);
        }

        /**
         * Sets four members: the timeout manager and initializer singletons, then a new
         * AppConfigurator and an account repository fetched through the holder. All four are
         * evaluated when this method runs.
         */
        public final SydaRenApp injectSydaRenApp(SydaRenApp app) {
            SydaRenApp_MembersInjector.injectSessionTimeoutManager(app, (SessionTimeoutManager) sessionTimeoutManagerProvider.get());
            SydaRenApp_MembersInjector.injectAppInitializer(app, (AppInitializer) appInitializerProvider.get());
            SydaRenApp_MembersInjector.injectAppConfigurator(app, getAppConfigurator());
            SydaRenApp_MembersInjector.injectAccountRepository(app, getAccountRepository());
            return app;
        }

        @Override
        public void inject(SoftkillFragment fragment) {
            injectSoftkillFragment(fragment);
        }

        /**
         * Tracker and shared factory, set on the activity in that order.
         */
        public final MandatoryScreenActivity injectMandatoryScreenActivity(MandatoryScreenActivity activity) {
            MandatoryScreenActivity_MembersInjector.injectAnalyticsTracker(activity, getAnalyticsTracker());
            MandatoryScreenActivity_MembersInjector.injectViewModelFactory(activity, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return activity;
        }

        @Override
        public void inject(PinCodeVerificationFragment fragment) {
            injectPinCodeVerificationFragment(fragment);
        }

        /**
         * The messaging repository comes from getMessagingRepository() through the holder, plus
         * the API service singleton.
         */
        public final MessagingService injectMessagingService(MessagingService service) {
            MessagingService_MembersInjector.injectMessagingRepository(service, getMessagingRepository());
            MessagingService_MembersInjector.injectApiService(service, (ApiService) apiServiceProvider.get());
            return service;
        }
    }

    /**
     * Navigation-level graph with two DoubleCheck providers of its own; everything else is read
     * from appComponent. Its providers are scoped to this object, so the same activity injected
     * through two subcomponents would get two different navigators.
     */
    public static final class MainSubcomponent implements NavigationComponent {
        public Provider mainNavigatorProvider;
        public Provider screenCoordinatorProvider;
        public final MainSubcomponent mainSubcomponent = this;
        public final SydaRenComponent appComponent;
        /**
         * Created in the constructor rather than supplied by the caller, so each subcomponent uses
         * a new default NavigationUiModule.
         */
        public final NavigationUiModule navigationUiModule;

        /**
         * navigationUiModule is assigned before initialize runs because initialize passes it to
         * the coordinator factory. The caller's navigationModule is used in initialize and is not
         * stored.
         */
        public MainSubcomponent(SydaRenComponent appComponent, NavigationModule navigationModule) {
            this.appComponent = appComponent;
            navigationUiModule = new NavigationUiModule();
            initialize(navigationModule);
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        @Override
        public void inject(ActivityHomeFragment fragment) {
            injectActivityHomeFragment(fragment);
        }

        @Override
        public void inject(IdentityHomeFragment fragment) {
            injectIdentityHomeFragment(fragment);
        }

        @Override
        public void inject(ProfileFragment fragment) {
            injectProfileFragment(fragment);
        }

        @Override
        public void inject(SecuritySettingsFragment fragment) {
            injectSecuritySettingsFragment(fragment);
        }

        @Override
        public void inject(BleTransactionFragment fragment) {
            injectBleTransactionFragment(fragment);
        }

        @Override
        public void inject(TransactionHistoryFragment fragment) {
            injectTransactionHistoryFragment(fragment);
        }

        @Override
        public void inject(IdentityAttributesFragment fragment) {
            injectIdentityAttributesFragment(fragment);
        }

        @Override
        public void inject(TransactionHomeActionFragment fragment) {
            injectTransactionHomeActionFragment(fragment);
        }

        public final void initialize(NavigationModule navigationModule) {
            mainNavigatorProvider = DoubleCheck.provider(NavigationModule_ProvideMainNavigatorFactory.create(navigationModule));
            // Reads ten app-level providers from appComponent fields at this moment. The root
            // constructor assigns all of them, so this line depends on mainComponent being called
            // on a fully constructed root.
            screenCoordinatorProvider = DoubleCheck.provider(NavigationUiModule_ProvideMainScreenCoordinatorFactory.create(navigationUiModule, appComponent.apiServiceProvider, appComponent.sessionStateProvider, appComponent.permissionCheckerProvider, appComponent.remoteConfigProvider, appComponent.accountRepositoryProvider, appComponent.deepLinkParserProvider, appComponent.messagesViewModelProvider, appComponent.identityEventsProvider, appComponent.backupViewModelProvider, appComponent.crashReporterProvider));
        }

        /**
         * Mixes parent providers (factory, tracker) with this subcomponent's MainNavigator.
         */
        public final BleTransactionFragment injectBleTransactionFragment(BleTransactionFragment fragment) {
            BleTransactionFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            BleTransactionFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            BleTransactionFragment_MembersInjector.injectNavigator(fragment, (MainNavigator) mainNavigatorProvider.get());
            return fragment;
        }

        /**
         * Uses the root's AppNavigator, not this subcomponent's MainNavigator, together with
         * factory and tracker.
         */
        public final ActivityHomeFragment injectActivityHomeFragment(ActivityHomeFragment fragment) {
            ActivityHomeFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            ActivityHomeFragment_MembersInjector.injectAppNavigator(fragment, (AppNavigator) appComponent.appNavigatorProvider.get());
            ActivityHomeFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            return fragment;
        }

        /**
         * Only this subcomponent's MainNavigator is set.
         */
        public final IdentityHomeFragment injectIdentityHomeFragment(IdentityHomeFragment fragment) {
            IdentityHomeFragment_MembersInjector.injectNavigator(fragment, (MainNavigator) mainNavigatorProvider.get());
            return fragment;
        }

        /**
         * Tracker, local MainNavigator and shared factory.
         */
        public final IdentityAttributesFragment injectIdentityAttributesFragment(IdentityAttributesFragment fragment) {
            IdentityAttributesFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            IdentityAttributesFragment_MembersInjector.injectNavigator(fragment, (MainNavigator) mainNavigatorProvider.get());
            IdentityAttributesFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * Six members. The navigator and coordinator are singletons of this subcomponent, while
         * the factory, API service and timeout manager are shared root singletons.
         */
        public final MainActivity injectMainActivity(MainActivity activity) {
            MainActivity_MembersInjector.injectNavigator(activity, (MainNavigator) mainNavigatorProvider.get());
            MainActivity_MembersInjector.injectScreenCoordinator(activity, (MainScreenCoordinator) screenCoordinatorProvider.get());
            MainActivity_MembersInjector.injectViewModelFactory(activity, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            MainActivity_MembersInjector.injectApiService(activity, (ApiService) appComponent.apiServiceProvider.get());
            MainActivity_MembersInjector.injectAnalyticsTracker(activity, appComponent.getAnalyticsTracker());
            MainActivity_MembersInjector.injectSessionTimeoutManager(activity, (SessionTimeoutManager) appComponent.sessionTimeoutManagerProvider.get());
            return activity;
        }

        /**
         * Also receives the root's biometric authenticator singleton, cast to
         * Biometrics.Authenticator.
         */
        public final SecuritySettingsFragment injectSecuritySettingsFragment(SecuritySettingsFragment fragment) {
            SecuritySettingsFragment_MembersInjector.injectNavigator(fragment, (MainNavigator) mainNavigatorProvider.get());
            SecuritySettingsFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            SecuritySettingsFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            SecuritySettingsFragment_MembersInjector.injectBiometricAuthenticator(fragment, (Biometrics.Authenticator) appComponent.biometricAuthenticatorProvider.get());
            return fragment;
        }

        /**
         * Takes the user repository and API service directly from the root, in addition to the
         * factory and a tracker.
         */
        public final ProfileFragment injectProfileFragment(ProfileFragment fragment) {
            ProfileFragment_MembersInjector.injectUserRepository(fragment, (UserRepository) appComponent.userRepositoryProvider.get());
            ProfileFragment_MembersInjector.injectApiService(fragment, (ApiService) appComponent.apiServiceProvider.get());
            ProfileFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            ProfileFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * Tracker and shared factory; no navigator.
         */
        public final TransactionHistoryFragment injectTransactionHistoryFragment(TransactionHistoryFragment fragment) {
            TransactionHistoryFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            TransactionHistoryFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * Gets both navigators: this subcomponent's MainNavigator and the root's AppNavigator.
         */
        public final TransactionHomeActionFragment injectTransactionHomeActionFragment(TransactionHomeActionFragment fragment) {
            TransactionHomeActionFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            TransactionHomeActionFragment_MembersInjector.injectNavigator(fragment, (MainNavigator) mainNavigatorProvider.get());
            TransactionHomeActionFragment_MembersInjector.injectAppNavigator(fragment, (AppNavigator) appComponent.appNavigatorProvider.get());
            TransactionHomeActionFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            return fragment;
        }
    }

    /**
     * Login-flow injector with no providers of its own. Every member it sets comes from
     * appComponent's fields or from getAnalyticsTracker().
     */
    public static final class LoginFlowSubcomponent implements LoginComponent {
        public final LoginFlowSubcomponent loginFlowSubcomponent = this;
        public final SydaRenComponent appComponent;

        /**
         * Stores only the root reference. There is no initialize step, so creating one does no
         * provider wiring.
         */
        public LoginFlowSubcomponent(SydaRenComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Tracker and shared factory. DeviceReplacementViewModel's provider takes resources and
         * the login manager.
         */
        public final DeviceReplacementFragment injectDeviceReplacementFragment(DeviceReplacementFragment fragment) {
            DeviceReplacementFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            DeviceReplacementFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            return fragment;
        }

        public final EmailVerificationFragment injectEmailVerificationFragment(EmailVerificationFragment fragment) {
            EmailVerificationFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            EmailVerificationFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * The activity gets only the shared factory, unlike most fragments of this flow, which
         * also receive a tracker.
         */
        public final LoginFlowActivity injectLoginFlowActivity(LoginFlowActivity activity) {
            LoginFlowActivity_MembersInjector.injectViewModelFactory(activity, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            return activity;
        }

        /**
         * Factory and tracker. LoginViewModel's provider combines the login manager, session
         * manager, step resolver and the attempt and timeout values.
         */
        public final LoginFragment injectLoginFragment(LoginFragment fragment) {
            LoginFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            LoginFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            return fragment;
        }

        public final LoginSummaryActivationFragment injectLoginSummaryActivationFragment(LoginSummaryActivationFragment fragment) {
            LoginSummaryActivationFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            LoginSummaryActivationFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            return fragment;
        }

        /**
         * Like LoginFlowActivity, only the shared factory is set.
         */
        public final NewPasswordFragment injectNewPasswordFragment(NewPasswordFragment fragment) {
            NewPasswordFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            return fragment;
        }

        public final SMSLinkVerificationFragment injectSMSLinkVerificationFragment(SMSLinkVerificationFragment fragment) {
            SMSLinkVerificationFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            SMSLinkVerificationFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            return fragment;
        }

        /**
         * Factory and tracker. SecondFactorBLEViewModel's provider takes the session manager in
         * place of a timeout.
         */
        public final SecondFactorBLEFragment injectSecondFactorBLEFragment(SecondFactorBLEFragment fragment) {
            SecondFactorBLEFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            SecondFactorBLEFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            return fragment;
        }

        public final SecondFactorFragment injectSecondFactorFragment(SecondFactorFragment fragment) {
            SecondFactorFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            SecondFactorFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            return fragment;
        }

        /**
         * Tracker and factory. SecurityQuestionAnswerViewModel's provider uses the attempts store
         * kept in secure storage.
         */
        public final SecurityQuestionAnswerFragment injectSecurityQuestionAnswerFragment(SecurityQuestionAnswerFragment fragment) {
            SecurityQuestionAnswerFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            SecurityQuestionAnswerFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            return fragment;
        }

        public final SecurityQuestionsFragment injectSecurityQuestionsFragment(SecurityQuestionsFragment fragment) {
            SecurityQuestionsFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            SecurityQuestionsFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            return fragment;
        }

        public final SelectDeviceFragment injectSelectDeviceFragment(SelectDeviceFragment fragment) {
            SelectDeviceFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            SelectDeviceFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            return fragment;
        }

        public final TermsAndConditionsFragment injectTermsAndConditionsFragment(TermsAndConditionsFragment fragment) {
            TermsAndConditionsFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            TermsAndConditionsFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            return fragment;
        }

        public final ThirdFactorVTSFragment injectThirdFactorVTSFragment(ThirdFactorVTSFragment fragment) {
            ThirdFactorVTSFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            ThirdFactorVTSFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            return fragment;
        }

        @Override
        public void inject(DeviceReplacementFragment fragment) {
            injectDeviceReplacementFragment(fragment);
        }

        @Override
        public void inject(SecurityQuestionAnswerFragment fragment) {
            injectSecurityQuestionAnswerFragment(fragment);
        }

        @Override
        public void inject(AssociationDelayFragment fragment) {
            injectAssociationDelayFragment(fragment);
        }

        @Override
        public void inject(CreatePinCodeWrapperFragment fragment) {
            injectCreatePinCodeWrapperFragment(fragment);
        }

        @Override
        public void inject(LoginSummaryActivationFragment fragment) {
            injectLoginSummaryActivationFragment(fragment);
        }

        @Override
        public void inject(DeviceNameFragment fragment) {
            injectDeviceNameFragment(fragment);
        }

        @Override
        public void inject(LoginFragment fragment) {
            injectLoginFragment(fragment);
        }

        @Override
        public void inject(BiometricsUsageFragment fragment) {
            injectBiometricsUsageFragment(fragment);
        }

        @Override
        public void inject(LoginFlowActivity activity) {
            injectLoginFlowActivity(activity);
        }

        @Override
        public void inject(BackupAssociationActivationFragment fragment) {
            injectBackupAssociationActivationFragment(fragment);
        }

        @Override
        public void inject(NewPasswordFragment fragment) {
            injectNewPasswordFragment(fragment);
        }

        @Override
        public void inject(SecondFactorBLEFragment fragment) {
            injectSecondFactorBLEFragment(fragment);
        }

        @Override
        public void inject(SecurityQuestionsFragment fragment) {
            injectSecurityQuestionsFragment(fragment);
        }

        @Override
        public void inject(SMSLinkVerificationFragment fragment) {
            injectSMSLinkVerificationFragment(fragment);
        }

        @Override
        public void inject(SecondFactorFragment fragment) {
            injectSecondFactorFragment(fragment);
        }

        @Override
        public void inject(ThirdFactorVTSFragment fragment) {
            injectThirdFactorVTSFragment(fragment);
        }

        @Override
        public void inject(TermsAndConditionsFragment fragment) {
            injectTermsAndConditionsFragment(fragment);
        }

        @Override
        public void inject(EmailVerificationFragment fragment) {
            injectEmailVerificationFragment(fragment);
        }

        @Override
        public void inject(ActivationCodeFragment fragment) {
            injectActivationCodeFragment(fragment);
        }

        @Override
        public void inject(SelectDeviceFragment fragment) {
            injectSelectDeviceFragment(fragment);
        }

        /**
         * Shared factory and a per-call tracker. ActivationCodeViewModel is reached through the
         * map.
         */
        public final ActivationCodeFragment injectActivationCodeFragment(ActivationCodeFragment fragment) {
            ActivationCodeFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            ActivationCodeFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            return fragment;
        }

        public final AssociationDelayFragment injectAssociationDelayFragment(AssociationDelayFragment fragment) {
            AssociationDelayFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            AssociationDelayFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            return fragment;
        }

        public final BackupAssociationActivationFragment injectBackupAssociationActivationFragment(BackupAssociationActivationFragment fragment) {
            BackupAssociationActivationFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            BackupAssociationActivationFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            return fragment;
        }

        public final BiometricsUsageFragment injectBiometricsUsageFragment(BiometricsUsageFragment fragment) {
            BiometricsUsageFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            BiometricsUsageFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            return fragment;
        }

        /**
         * Factory and tracker. CreatePinCodeWrapperViewModel's provider depends on the enrollment
         * manager.
         */
        public final CreatePinCodeWrapperFragment injectCreatePinCodeWrapperFragment(CreatePinCodeWrapperFragment fragment) {
            CreatePinCodeWrapperFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            CreatePinCodeWrapperFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            return fragment;
        }

        public final DeviceNameFragment injectDeviceNameFragment(DeviceNameFragment fragment) {
            DeviceNameFragment_MembersInjector.injectAnalyticsTracker(fragment, appComponent.getAnalyticsTracker());
            DeviceNameFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            return fragment;
        }
    }

    /**
     * Per-session graph created by ModuleSubcomponentBuilder. Its scoped providers live as long as
     * this object, so a new subcomponent brings new keys, signer, account repository and services,
     * while app-level providers still come from appComponent.
     */
    public static final class ModuleSubcomponent implements ModuleSubcomponentApi {
        /**
         * Assigned from the SessionParameters passed to the constructor. The session API, key
         * pair, key store, signing key, certificate and the three id providers take it.
         */
        public Provider sessionParametersProvider;
        public Provider sessionApiProvider;
        public Provider userSessionProvider;
        public Provider sessionCacheProvider;
        public Provider keyGeneratorProvider;
        public Provider keyPairProvider;
        public Provider keyStoreProvider;
        public Provider signingKeyProvider;
        public Provider certificateProvider;
        public Provider cryptoEngineProvider;
        public Provider signerProvider;
        public Provider sessionIdProvider;
        public Provider userIdProvider;
        public Provider deviceIdProvider;
        public Provider sessionServiceProvider;
        public Provider sharingServiceProvider;
        public Provider accountRepositoryProvider;
        public Provider transactionServiceProvider;
        public Provider loginServiceProvider;
        public Provider messagingRepositoryProvider;
        public Provider identityServiceProvider;
        public Provider app2AppServiceProvider;
        public Provider remoteIdentificationServiceProvider;
        public Provider historyServiceProvider;
        public final ModuleSubcomponent moduleSubcomponent = this;
        public final SydaRenComponent appComponent;

        /**
         * Stores the root reference first because initialize reads appComponent fields. The
         * SessionModule and parameters are used only during initialize and are not stored.
         */
        public ModuleSubcomponent(SydaRenComponent appComponent, SessionModule sessionModule, SessionParameters sessionParameters) {
            this.appComponent = appComponent;
            initialize(sessionModule, sessionParameters);
        }

        /**
         * Each accessor casts the result of a DoubleCheck provider, so repeated calls on one
         * subcomponent return the same object.
         */
        @Override
        public LoginService loginService() {
            return (LoginService) loginServiceProvider.get();
        }

        @Override
        public TransactionService transactionService() {
            return (TransactionService) transactionServiceProvider.get();
        }

        @Override
        public IdentityService identityService() {
            return (IdentityService) identityServiceProvider.get();
        }

        @Override
        public MessagingRepository messagingRepository() {
            return (MessagingRepository) messagingRepositoryProvider.get();
        }

        @Override
        public HistoryService historyService() {
            return (HistoryService) historyServiceProvider.get();
        }

        @Override
        public UserSession userSession() {
            return (UserSession) userSessionProvider.get();
        }

        @Override
        public AccountRepository accountRepository() {
            return (AccountRepository) accountRepositoryProvider.get();
        }

        @Override
        public App2AppService app2AppService() {
            return (App2AppService) app2AppServiceProvider.get();
        }

        @Override
        public RemoteIdentificationService remoteIdentificationService() {
            return (RemoteIdentificationService) remoteIdentificationServiceProvider.get();
        }

        /**
         * Assigns in dependency order: parameters, session API, user session and cache, then the
         * key chain (generator, pair, store, signing key, certificate, crypto engine, signer), the
         * three ids, and finally the services that depend on them.
         */
        public final void initialize(SessionModule sessionModule, SessionParameters sessionParameters) {
            sessionParametersProvider = yy8.a(sessionParameters);
            sessionApiProvider = DoubleCheck.provider(SessionModule_ProvideSessionApiFactory.create(sessionModule, sessionParametersProvider, appComponent.apiServiceProvider));
            userSessionProvider = DoubleCheck.provider(SessionModule_ProvideUserSessionFactory.create(sessionModule, sessionApiProvider));
            sessionCacheProvider = DoubleCheck.provider(SessionModule_ProvideSessionCacheFactory.create(sessionModule));
            keyGeneratorProvider = DoubleCheck.provider(SessionModule_ProvideKeyGeneratorFactory.create(sessionModule));
            // Needs keyGeneratorProvider and the parameters. signingKeyProvider two lines down
            // combines it with the key store.
            keyPairProvider = DoubleCheck.provider(SessionModule_ProvideKeyPairFactory.create(sessionModule, sessionParametersProvider, keyGeneratorProvider));
            keyStoreProvider = DoubleCheck.provider(SessionModule_ProvideKeyStoreFactory.create(sessionModule, appComponent.contextProvider, sessionParametersProvider));
            signingKeyProvider = DoubleCheck.provider(SessionModule_ProvideSigningKeyFactory.create(sessionModule, sessionParametersProvider, keyPairProvider, keyStoreProvider));
            certificateProvider = DoubleCheck.provider(SessionModule_ProvideCertificateFactory.create(sessionModule, sessionParametersProvider));
            // Combines signing key and certificate. signerProvider wraps the engine, and the
            // account repository takes both the signer and the engine.
            cryptoEngineProvider = DoubleCheck.provider(SessionModule_ProvideCryptoEngineFactory.create(sessionModule, signingKeyProvider, certificateProvider));
            signerProvider = DoubleCheck.provider(SessionModule_ProvideSignerFactory.create(sessionModule, cryptoEngineProvider));
            sessionIdProvider = DoubleCheck.provider(SessionModule_ProvideSessionIdFactory.create(sessionModule, sessionParametersProvider));
            userIdProvider = DoubleCheck.provider(SessionModule_ProvideUserIdFactory.create(sessionModule, sessionParametersProvider));
            deviceIdProvider = DoubleCheck.provider(SessionModule_ProvideDeviceIdFactory.create(sessionModule, sessionParametersProvider));
            sessionServiceProvider = DoubleCheck.provider(SessionModule_ProvideSessionServiceFactory.create(sessionModule, appComponent.apiServiceProvider));
            // Takes the root's sharingRequestNotifierProvider, which is assigned in the root's
            // last initialize step.
            sharingServiceProvider = DoubleCheck.provider(SessionModule_ProvideSharingServiceFactory.create(sessionModule, appComponent.apiServiceProvider, sessionServiceProvider, appComponent.sharingRequestNotifierProvider));
            // Eleven provider inputs: eight from this session (API, cache, signer, engine, three
            // ids, sharing service) and three from the root (context, push handler, session
            // timeout manager).
            accountRepositoryProvider = DoubleCheck.provider(SessionModule_ProvideAccountRepositoryFactory.create(sessionModule, appComponent.contextProvider, sessionApiProvider, sessionCacheProvider, signerProvider, cryptoEngineProvider, sessionIdProvider, userIdProvider, appComponent.pushHandlerProvider, deviceIdProvider, sharingServiceProvider, appComponent.sessionTimeoutManagerProvider));
            // The seven service providers from here on each take the root's
            // accountRepositoryProvider and environmentProvider.
            transactionServiceProvider = DoubleCheck.provider(SessionModule_ProvideTransactionServiceFactory.create(sessionModule, appComponent.accountRepositoryProvider, appComponent.environmentProvider));
            loginServiceProvider = DoubleCheck.provider(SessionModule_ProvideLoginServiceFactory.create(sessionModule, appComponent.accountRepositoryProvider, appComponent.environmentProvider));
            messagingRepositoryProvider = DoubleCheck.provider(SessionModule_ProvideMessagingRepositoryFactory.create(sessionModule, appComponent.accountRepositoryProvider, appComponent.environmentProvider));
            identityServiceProvider = DoubleCheck.provider(SessionModule_ProvideIdentityServiceFactory.create(sessionModule, appComponent.accountRepositoryProvider, appComponent.environmentProvider));
            app2AppServiceProvider = DoubleCheck.provider(SessionModule_ProvideApp2AppServiceFactory.create(sessionModule, appComponent.accountRepositoryProvider, appComponent.environmentProvider));
            remoteIdentificationServiceProvider = DoubleCheck.provider(SessionModule_ProvideRemoteIdentificationServiceFactory.create(sessionModule, appComponent.accountRepositoryProvider, appComponent.environmentProvider));
            historyServiceProvider = DoubleCheck.provider(SessionModule_ProvideHistoryServiceFactory.create(sessionModule, appComponent.accountRepositoryProvider, appComponent.environmentProvider));
        }
    }

    /**
     * Holds only the root reference, and each create() returns a new LoginFlowSubcomponent.
     */
    public static final class LoginFlowSubcomponentBuilder implements LoginComponent.Factory {
        public final SydaRenComponent appComponent;

        public LoginFlowSubcomponentBuilder(SydaRenComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public LoginComponent create() {
            return new LoginFlowSubcomponent(appComponent);
        }
    }

    /**
     * A new builder is made on each get() of the root's moduleSubcomponentBuilderProvider, so
     * parameters set on one builder do not carry over to another.
     */
    public static final class ModuleSubcomponentBuilder implements ModuleSubcomponentApi.Builder {
        /**
         * Public, so assigning it directly skips the setter's check. build's requirement check
         * still rejects a null value.
         */
        public SessionParameters sessionParameters;
        public final SydaRenComponent appComponent;

        /**
         * Receives the root passed in by the anonymous provider, and every subcomponent it builds
         * reads that root's fields.
         */
        public ModuleSubcomponentBuilder(SydaRenComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ModuleSubcomponentBuilder sessionParameters(SessionParameters sessionParameters) {
            // Passed through Preconditions.checkNotNull before being stored; a later call replaces the earlier value.
            this.sessionParameters = (SessionParameters) Preconditions.checkNotNull(sessionParameters);
            return this;
        }

        @Override
        public ModuleSubcomponentApi build() {
            // Checks the field with Preconditions.checkBuilderRequirement, then gives each subcomponent a new SessionModule. Two
            // builds from one builder share the parameters but not the module.
            Preconditions.checkBuilderRequirement(sessionParameters, SessionParameters.class);
            return new ModuleSubcomponent(appComponent, new SessionModule(), sessionParameters);
        }
    }
}
