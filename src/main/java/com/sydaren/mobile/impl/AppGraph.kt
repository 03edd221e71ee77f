package com.sydaren.mobile.impl

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import com.sydaren.mobile.api.core.NetworkSession
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.api.core.LTTransactionAPIClient
import com.sydaren.mobile.crypto.impl.SecureSignatureManagerImpl
import com.sydaren.mobile.di.ViewModelModule
import com.sydaren.mobile.keyboard.numeric.NumericKeyPadBottomSheet
import com.sydaren.mobile.keyboard.numeric.NumericKeyPadBottomViewModel
import com.sydaren.mobile.messaging.receiver.NotificationDismissedReceiver
import com.sydaren.mobile.messaging.service.MessagingService
import com.sydaren.mobile.ui.activity.HowToActivateActivity
import com.sydaren.mobile.ui.app2app.App2AppActivity
import com.sydaren.mobile.ui.app2app.App2AppViewModel
import com.sydaren.mobile.mvvm.TransactionBadgeViewModel
import com.sydaren.mobile.persistence.mananger.InstanceIdManager
import com.sydaren.mobile.persistence.migration.MigrationHandler
import com.sydaren.mobile.ui.activity.MandatoryScreenActivity
import com.sydaren.mobile.ui.activity.PincodeMigrationActivity
import com.sydaren.mobile.ui.activity.RoutingActivity
import com.sydaren.mobile.ui.activity.SplashActivity
import com.sydaren.mobile.ui.activity.BackupMandatoryActivity
import com.sydaren.mobile.ui.fragments.SupportFragment
import com.sydaren.mobile.ui.fragments.welcome.WelcomeFragment
import com.sydaren.mobile.ui.activity.TransactionThreeFactorBaseActivity
import com.sydaren.mobile.ui.fragments.main.qrcode.HomeBottomIndicationFragment
import com.sydaren.mobile.ui.fragments.main.qrcode.HomeBottomIndicationStore
import com.sydaren.mobile.ui.fragments.qrcodescanner.QRCodeScannerFragment
import com.sydaren.mobile.ui.flowlogin.LoginComponent
import com.sydaren.mobile.ui.flowlogin.ActivationViewModel
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivityViewModel
import com.sydaren.mobile.ui.flowlogin.activationcode.ActivationCodeFragment
import com.sydaren.mobile.ui.flowlogin.activationcode.ActivationCodeViewModel
import com.sydaren.mobile.ui.flowlogin.associationdelay.AssociationDelayFragment
import com.sydaren.mobile.ui.flowlogin.backupAssociationActivation.BackupAssociationActivationFragment
import com.sydaren.mobile.ui.flowlogin.biometrics.BiometricsUsageFragment
import com.sydaren.mobile.ui.flowlogin.biometrics.BiometricsUsageViewModel
import com.sydaren.mobile.device.DeviceInfo
import com.sydaren.mobile.ui.flowlogin.devicename.DeviceNameFragment
import com.sydaren.mobile.ui.flowlogin.devicename.DeviceNameViewModel
import com.sydaren.mobile.ui.flowlogin.devicereplacement.DeviceReplacementFragment
import com.sydaren.mobile.ui.flowlogin.devicereplacement.DeviceReplacementViewModel as LoginDeviceReplacementViewModel
import com.sydaren.mobile.ui.flowlogin.emailverification.EmailVerificationFragment
import com.sydaren.mobile.ui.flowlogin.emailverification.EmailVerificationViewModel
import com.sydaren.mobile.ui.flowlogin.login.LoginFragment
import com.sydaren.mobile.ui.flowlogin.login.LoginViewModel
import com.sydaren.mobile.ui.flowlogin.password.NewPasswordFragment
import com.sydaren.mobile.ui.flowlogin.password.PasswordViewModel
import com.sydaren.mobile.ui.flowlogin.pincode.CreatePinCodeWrapperFragment
import com.sydaren.mobile.ui.flowlogin.pincode.PinCodeViewModel as LoginPinCodeViewModel
import com.sydaren.mobile.ui.flowlogin.secondfactor.SecondFactorFragment
import com.sydaren.mobile.ui.flowlogin.secondfactor.ble.SecondFactorBLEFragment
import com.sydaren.mobile.ui.flowlogin.securityquestions.answer.SecurityQuestionAnswerFragment
import com.sydaren.mobile.ui.flowlogin.securityquestions.answer.SecurityQuestionAnswerViewModel
import com.sydaren.mobile.ui.flowlogin.securityquestions.list.SecurityQuestionListViewModel
import com.sydaren.mobile.ui.flowlogin.selectdevice.SelectDeviceFragment
import com.sydaren.mobile.ui.flowlogin.selectdevice.SelectDeviceViewModel
import com.sydaren.mobile.ui.flowlogin.smslinkverification.SMSLinkVerificationFragment
import com.sydaren.mobile.ui.flowlogin.smslinkverification.SmsLinkVerificationViewModel
import com.sydaren.mobile.ui.flowlogin.summary.LoginSummaryActivationFragment
import com.sydaren.mobile.ui.flowlogin.terms.TermsAndConditionsFragment
import com.sydaren.mobile.ui.flowlogin.terms.TermsViewModel
import com.sydaren.mobile.ui.flowlogin.vtsthirdfactor.ThirdFactorVTSFragment
import com.sydaren.mobile.ui.flowlogin.vtsthirdfactor.VtsThirdFactorViewModel
import com.sydaren.mobile.ui.extendedTransactions.ExtendedTransactionFragment
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionHomeActionFragment
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionViewModel
import com.sydaren.mobile.ui.fragments.pincode.PinCodeCreationFragment
import com.sydaren.mobile.ui.fragments.pincode.PinCodeVerificationFragment
import com.sydaren.mobile.ui.fragments.pincode.PinCodeViewModel
import com.sydaren.mobile.ui.fragments.pincodechange.ChangePinCodeModel
import com.sydaren.mobile.ui.fragments.pincodechange.ChangePinCodeWrapperFragment
import com.sydaren.mobile.ui.start.MainActivity
import com.sydaren.mobile.ui.webremoteid.RemoteIdentificationWebActivity
import com.sydaren.mobile.ui.webremoteid.VideoIdWebViewFragment
import com.sydaren.mobile.ui.onlineActivation.fragments.startremoteid.StartRemoteIdFragment
import com.sydaren.mobile.ui.onlineActivation.fragments.videoidstatus.VideoIdStatusFragment
import com.sydaren.mobile.ui.onlineActivation.fragments.videoid.VideoIdFragment
import com.sydaren.mobile.ui.onlineActivation.fragments.videoidconsents.VideoConsentModel
import com.sydaren.mobile.ui.onlineActivation.fragments.videoidconsents.VideoIdConsentsFragment
import com.sydaren.mobile.ui.onlineActivation.fragments.videoidiqp.IqpViewModel
import com.sydaren.mobile.ui.onlineActivation.fragments.videoidiqp.VideoWebIQPFragment
import com.sydaren.mobile.ui.onlineActivation.remoteid.RemoteIdentificationActivity
import com.sydaren.mobile.vasco.activation.ActivationController
import com.sydaren.mobile.vasco.activation.LicenceActivationHandlerImpl
import com.sydaren.mobile.vasco.clientScore.ClientScoreGenerator
import com.sydaren.mobile.vasco.location.LocationAuthorizer
import com.sydaren.mobile.vasco.pincode.PincodeDigipassMatchValidator
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManagerImpl
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilterViewModel
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.apiJWTKey
import com.sydaren.mobile.vasco.storage.apiJWTKeyExpirationDate
import com.sydaren.mobile.vasco.storage.deviceInstanceID
import com.sydaren.mobile.vasco.storage.userBiometryBlockListEnteringDate
import com.sydaren.mobile.vasco.storage.userDeviceName
import com.sydaren.mobile.vasco.storage.userInternalId
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import javax.inject.Provider

/**
 * The app's dependency graph, wired by hand in the manner of a Dagger component: every node is
 * built once, on first use, from AppModule, SecurityNetworkFactory and ViewModelModule, and the
 * members injectors fill the screens' fields from them.
 */
internal class AppGraph private constructor(private val appModule: AppModule) : AppInjector {

    class Builder {
        private var appModule: AppModule? = null

        fun appModule(appModule: AppModule): Builder = apply { this.appModule = Preconditions.checkNotNull(appModule) }

        fun build(): AppInjector {
            return AppGraph(checkNotNull(appModule) { "${AppModule::class.java.canonicalName} must be set" })
        }
    }

    private val securityNetworkFactory = SecurityNetworkFactory()
    private val viewModelModule = ViewModelModule()

    private val context: Context get() = appModule.getContext()
    private val backgroundDispatcher: CoroutineDispatcher get() = Dispatchers.IO

    private val preferences by lazy { appModule.getAppPreferences() }
    private val userPrefs by lazy { appModule.createUserPrefs(preferences) }
    private val pincodePrefs by lazy { appModule.createPincodePrefs(preferences) }
    private val crashlytics by lazy { appModule.getCrashlytics() }
    private val eventTracker by lazy { EventTracker(FirebaseAnalytics.getInstance(context)) }

    /** No protected configuration is shipped: the defaults (system trust, no pinning) apply. */
    private val config by lazy { ConfigProvider.provideConfig() }
    private val deviceBinding by lazy { appModule.createDeviceBindingA(context, config) }
    private val secureStorageWrapper by lazy { appModule.createSecureStorageWrapper() }
    private val hardwareBackedStore by lazy {
        appModule.createSecureStorageCrudHandler(context, deviceBinding, secureStorageWrapper, crashlytics)
    }
    private val softwareStore by lazy {
        appModule.createAppVaultCrudHandler(context, deviceBinding, secureStorageWrapper, crashlytics)
    }
    /** The activation's values (the Digipass vectors, identity, keys). */
    private val secureStorage: com.sydaren.mobile.impl.SecureStorage by lazy {
        appModule.createSecureStorage(backgroundDispatcher, softwareStore, hardwareBackedStore)
    }
    /** The same encrypted store, as the key-value storage the start screen clears. */
    private val keyValueStorage by lazy { SecureStorage(hardwareBackedStore ?: softwareStore, backgroundDispatcher) }
    private val digipassProperties by lazy { appModule.createDigipassProperties(secureStorage, config) }
    private val activationChecker: Checkable by lazy { ActivationStatusChecker(secureStorage, digipassProperties) }
    private val backupService by lazy {
        appModule.createBackupManager(backgroundDispatcher, context, config, FileHelper(context), secureStorage, preferences)
    }
    private val smoothKillManager by lazy {
        PreferencesStoreFactory.newInstance(backgroundDispatcher, secureStorage, preferences, backupService, activationChecker)
    }
    private val apiConfiguration by lazy {
        val security = checkNotNull(config.securityConfig)
        val trustManager = securityNetworkFactory.createDefaultTrustManager()
        securityNetworkFactory.createNetworkClient(
            context,
            securityNetworkFactory.createUserAgentInterceptor(security, secureStorage),
            securityNetworkFactory.createAcceptLanguageInterceptor(),
            securityNetworkFactory.createSslContext(trustManager),
            trustManager,
            securityNetworkFactory.createCertificatePinner(security),
            securityNetworkFactory.createHostnameVerifier(security),
            appModule.createWebTransactionDecoder(transactionWebHandler),
            securityNetworkFactory.buildConnectionSpecs(security),
            networkSession,
            smoothKillManager
        )
    }
    /**
     * The API session, resumed from what the key-value storage keeps of the last one: the user and
     * device ids, the device name and the session key with its expiry.
     */
    private val networkSession by lazy {
        NetworkSession(SecureJwtChangeListener(keyValueStorage)).apply {
            sessionContext.setUserIds(keyValueStorage.userInternalId, keyValueStorage.deviceInstanceID)
            sessionContext.setDeviceName(keyValueStorage.userDeviceName)
            val key = keyValueStorage.apiJWTKey
            val expiry = keyValueStorage.apiJWTKeyExpirationDate
            if (key != null && expiry != null) sessionContext.setApiJwtKey(key, expiry)
        }
    }
    private val locationHandler by lazy { appModule.createLocationHandler() }
    private val appScope by lazy { appModule.createBackgroundScope(backgroundDispatcher) }

    private val baseUrl: String get() = SecurityNetworkFactory.BASE_URL

    private val transactionSigner by lazy {
        appModule.createTransactionHandler(
            backgroundDispatcher, keyValueStorage, deviceBinding, ClientScoreGenerator(backgroundDispatcher, config),
            LocationAuthorizer(config), locationHandler, RootDetector(), responseGeneration, userPrefs
        )
    }
    private val transactionApi by lazy { LTTransactionAPIClient(baseUrl, apiConfiguration, backgroundDispatcher) }
    private val unauthenticatedApi by lazy { securityNetworkFactory.createUnauthenticatedApi(apiConfiguration, crashlytics) }
    /** The history's and the home's transaction decoder (the ListenerContract side of the signer). */
    private val transactionListener by lazy {
        TransactionSigner(
            backgroundDispatcher, keyValueStorage, deviceBinding, ScoreGenerator(backgroundDispatcher, config),
            LocationAuthorizer(config), locationHandler, RootDetector(), responseGeneration, userPrefs
        )
    }
    private val responseGeneration by lazy { appModule.createResponseGeneration(digipassProperties) }
    private val transactionWebHandler by lazy { appModule.createTransactionWebHandler(transactionSigner, keyValueStorage) }
    private val transactionsRepository: TransactionsRepository by lazy {
        com.sydaren.mobile.architecture.data.transactions.TransactionsRepositoryImpl(
            transactionApi,
            appScope, keyValueStorage, eventTracker, backgroundDispatcher
        )
    }
    private val authenticatedApi by lazy {
        com.sydaren.mobile.api.core.LTAuthenticatedAPIClient(baseUrl, apiConfiguration, backgroundDispatcher)
    }
    private val ratingPrefs by lazy { appModule.createDevicePrefs(preferences) }
    private val biometricsHandler by lazy { appModule.createBiometricsHandler(context, preferences, secureStorage) }

    /** Realm is opened on first use only (the deactivation). */
    private val realmConfiguration by lazy {
        Realm.init(context)
        RealmConfiguration.Builder().schemaVersion(REALM_SCHEMA_VERSION).migration(MigrationHandler()).build()
    }
    private val instanceIdManager: dagger.Lazy<InstanceIdManager> = DoubleCheck.lazy(Provider {
        InstanceIdManager.Impl(Realm.getInstance(realmConfiguration), keyValueStorage, userPrefs, backgroundDispatcher)
    })
    /** The instance ids as the splash screen takes them: Realm opens on their first use, not at injection. */
    private val instanceIds = object : InstanceIdManager {
        override fun getInstanceId() = instanceIdManager.get().getInstanceId()
        override fun fetchInstanceId(actionWithInstanceId: (instanceId: String) -> Unit) =
            instanceIdManager.get().fetchInstanceId(actionWithInstanceId)
        override fun storeInstanceId(instanceId: String) = instanceIdManager.get().storeInstanceId(instanceId)
        override suspend fun clearInstanceIdWithDeactivationSync(synced: Boolean) =
            instanceIdManager.get().clearInstanceIdWithDeactivationSync(synced)
    }
    private val mainActivityModelFactory by lazy {
        viewModelModule.provideMainActivityModelFactory(
            keyValueStorage, MainActivityLauncher(activationChecker), locationHandler, userPrefs,
            instanceIdManager, apiConfiguration, dagger.Lazy { realmConfiguration }, appModule.getMessagingService()
        )
    }

    private val pincodeMatchValidator by lazy {
        PincodeDigipassMatchValidator(appModule.getApplication(), keyValueStorage, deviceBinding, userPrefs, backgroundDispatcher)
    }

    /** The user's re-check before signing (biometry, PIN or passcode). */
    private val authenticationManager by lazy {
        TransactionIdentityAuthenticationManagerImpl(
            biometricsHandler, keyValueStorage, SecureSignatureManagerImpl(backgroundDispatcher), pincodeMatchValidator,
            pincodePrefs, appModule.getMainDispatcher(), appScope
        )
    }
    /** The biometric state with the bank's block on biometry, as the pending transaction screen reads it. */
    private val biometricBlockStatus by lazy {
        val biometrics = BiometricStatusProvider(biometricsHandler)
        LicenseStatusHolder.StatusProvider {
            biometrics.getStatus().copy(isBlocked = keyValueStorage.userBiometryBlockListEnteringDate != null)
        }
    }
    /** The local session of the signed-in screens (blocked when it lapses in the background). */
    private val sessionController by lazy { SessionController(appScope, authenticationManager) }
    private val walletGraph by lazy {
        WalletGraph(baseUrl, apiConfiguration, context, preferences, transactionsRepository, sessionController, eventTracker, backgroundDispatcher)
    }
    private val loginAuthFlow by lazy { LoginAuthFlowImpl(unauthenticatedApi, biometricsHandler) }
    /** The phone's BLE peripheral role (the BLE second factor of the login flow). */
    private val blePeripheral by lazy {
        val contextWrapper = appModule.createContextWrapper()
        appModule.createPeripheralService(
            appModule.createPermissionCheckStaticWrapper(), appScope, contextWrapper, appModule.createBluetoothManager(contextWrapper)
        )
    }
    /** The Digipass licence activation of the login flow's PIN step (vectors, score, response). */
    private val licenceActivationHandler by lazy {
        LicenceActivationHandlerImpl(
            config, deviceBinding, keyValueStorage, LocationAuthorizer(config), locationHandler, ClientScoreGenerator(backgroundDispatcher, config),
            RootDetector(), biometricsHandler, responseGeneration, backgroundDispatcher
        )
    }

    /** Each screen that shows the backup state gets its own backup model. */
    private fun newBackupViewModel() =
        BackupViewModel(backupService, authenticatedApi, transactionSigner, keyValueStorage, eventTracker, crashlytics, preferences)

    /** The view models of the screens, by class. */
    private val viewModelProviders: Map<Class<out ViewModel?>?, Provider<ViewModel>> by lazy {
        mapOf<Class<out ViewModel?>?, Provider<ViewModel>>(
            // The security screen, with its backup and deactivation models.
            BiometricSetupViewModel::class.java to Provider {
                BiometricSetupViewModel(
                    appModule.getApplication(), biometricsHandler, locationHandler, pincodeMatchValidator, userPrefs, pincodePrefs,
                    newBackupViewModel(),
                    PincodeTransactionViewModel(appModule.getApplication(), authenticatedApi, eventTracker, pincodeMatchValidator),
                )
            },
            TransactionBadgeViewModel::class.java to Provider { TransactionBadgeViewModel(transactionsRepository) },
            StateViewModel::class.java to Provider { StateViewModel() },
            DeactivationViewModel::class.java to Provider { DeactivationViewModel(userPrefs) },
            NumericKeyPadBottomViewModel::class.java to Provider { NumericKeyPadBottomViewModel(appModule.getApplication()) },
            VideoIdViewModel::class.java to Provider { VideoIdViewModel(VideoIdInfoApi()) },
            com.sydaren.mobile.ui.onlineActivation.fragments.videoid.VideoIdViewModel::class.java to Provider { com.sydaren.mobile.ui.onlineActivation.fragments.videoid.VideoIdViewModel(VideoIdInfoApi()) },
            VideoConsentModel::class.java to Provider { VideoConsentModel(appModule.getApplication(), VideoIdApi(VideoIdInfoApi())) },
            IqpViewModel::class.java to Provider { IqpViewModel(VideoIdInfoApi()) },
            PincodeMigrationViewModel::class.java to Provider { PincodeMigrationViewModel(keyValueStorage) },
            ChangePinCodeModel::class.java to Provider {
                ChangePinCodeModel(appModule.getApplication(), keyValueStorage, deviceBinding, eventTracker, backgroundDispatcher)
            },
            PromptViewModel::class.java to Provider { PromptViewModel() },
            // The home's scan area.
            HomeBottomIndicationStore::class.java to Provider { HomeBottomIndicationStore(preferences) },
            PinViewModel::class.java to Provider {
                PinViewModel(appModule.getApplication(), keyValueStorage, deviceBinding, eventTracker, backgroundDispatcher)
            },
            PinCodeViewModel::class.java to Provider {
                PinCodeViewModel(appModule.getApplication(), PinCodeValidator(), config, biometricsHandler)
            },
            // The mandatory pages: the update-required screen and the mandatory backup.
            ResultBundle::class.java to Provider { ResultBundle() },
            BackupViewModel::class.java to Provider {
                newBackupViewModel()
            },
            RatingViewModel::class.java to Provider { RatingViewModel(ratingPrefs) },
            TutorialViewModel::class.java to Provider { TutorialViewModel() },
            // App2App: custom-scheme requests, then by-id links. No key source for the by-id
            // tokens is configured, so none of them verifies.
            App2AppViewModel::class.java to Provider {
                App2AppViewModel(ContextWrapper(context), activationChecker, UrlSchemeRouter(
                    App2AppUriProcessor(securityNetworkFactory.createUserAgentInterceptor(checkNotNull(config.securityConfig), secureStorage), eventTracker),
                    App2AppTransactionHandler(transactionsRepository, object : JwtProcessor {
                        override suspend fun verifyJwt(jwtString: String) = null
                    }, eventTracker),
                ), eventTracker)
            },
            // The hint and password steps of the three-factor transaction screens.
            QuestionHintViewModel::class.java to Provider { QuestionHintViewModel() },
            LazyDependency::class.java to Provider { LazyDependency() },
            DeviceInfoViewModel::class.java to Provider { DeviceInfoViewModel() },
            // The signing sheets and the multi-value attribute sheet.
            TransactionSignViewModel::class.java to Provider {
                TransactionSignViewModel(
                    walletGraph.attributeTree, walletGraph.identityService, walletGraph.attributeSource, walletGraph.attributeRows,
                    transactionSigner, backgroundDispatcher, SubViewModel(transactionApi)
                )
            },
            SignScreenViewModel::class.java to Provider {
                SignScreenViewModel(transactionSigner, authenticationManager, SubViewModel(transactionApi))
            },
            IdentityAttributeViewModel2::class.java to Provider {
                IdentityAttributeViewModel2(walletGraph.attributeTree, walletGraph.attributeSource, walletGraph.attributeRows, backgroundDispatcher)
            },
            // The history and its detail sheet.
            TransactionHistoryViewModel::class.java to Provider {
                TransactionHistoryViewModel(
                    TransactionHistoryApiClient(baseUrl, apiConfiguration, backgroundDispatcher), transactionApi,
                    transactionListener, sessionController, preferences
                )
            },
            TransactionHistoryFilterViewModel::class.java to Provider { TransactionHistoryFilterViewModel(sessionController) },
            SensitivityViewModel::class.java to Provider { SensitivityViewModel(SubViewModel(transactionApi), sessionController) },
            // The extended transactions pager.
            DeviceReplacementViewModel::class.java to Provider {
                DeviceReplacementViewModel(ContextWrapper(context), backgroundDispatcher, transactionsRepository, eventTracker, userPrefs)
            },
            // The login flow's steps.
            // The user id: letters and digits (no other rule is written).
            LoginViewModel::class.java to Provider {
                LoginViewModel(
                    ContextWrapper(context), unauthenticatedApi, locationHandler, backupService, loginAuthFlow,
                    RegexValidator2(ValidatorConfig("^[A-Za-z0-9]+$")), EmojiValidator()
                )
            },
            LoginDeviceReplacementViewModel::class.java to Provider {
                LoginDeviceReplacementViewModel(ContextWrapper(context), unauthenticatedApi)
            },
            SecurityQuestionListViewModel::class.java to Provider { SecurityQuestionListViewModel() },
            SecurityQuestionAnswerViewModel::class.java to Provider {
                SecurityQuestionAnswerViewModel(ContextWrapper(context), unauthenticatedApi, AnswerValidator())
            },
            com.sydaren.mobile.ui.flowlogin.challengequestions.Model::class.java to Provider {
                com.sydaren.mobile.ui.flowlogin.challengequestions.Model(ContextWrapper(context), unauthenticatedApi, AnswerValidator())
            },
            SelectDeviceViewModel::class.java to Provider { SelectDeviceViewModel(loginAuthFlow) },
            BiometricsUsageViewModel::class.java to Provider { BiometricsUsageViewModel(biometricsHandler) },
            PasswordViewModel::class.java to Provider { PasswordViewModel(ContextWrapper(context), apiConfiguration, config, unauthenticatedApi) },
            EmailVerificationViewModel::class.java to Provider {
                EmailVerificationViewModel(ContextWrapper(context), EmailOtpValidator(), unauthenticatedApi, secureStorage)
            },
            SecondFactorSmsViewModel::class.java to Provider {
                SecondFactorSmsViewModel(ContextWrapper(context), CountDownModel(), unauthenticatedApi, OtpValidator(), loginAuthFlow)
            },
            // The device name starts as the model's name (as DeviceCredentials names a device).
            DeviceNameViewModel::class.java to Provider {
                DeviceNameViewModel(
                    ContextWrapper(context), unauthenticatedApi, DeviceNameCharacterValidator(), DeviceNameLengthValidator(), DeviceInfo(Build.MODEL)
                )
            },
            LoginPinCodeViewModel::class.java to Provider {
                LoginPinCodeViewModel(ContextWrapper(context), unauthenticatedApi, licenceActivationHandler, eventTracker)
            },
            SmsLinkVerificationViewModel::class.java to Provider {
                SmsLinkVerificationViewModel(ContextWrapper(context), unauthenticatedApi, secureStorage, digipassProperties, transactionSigner)
            },
            CountdownViewModel::class.java to Provider { CountdownViewModel() },
            TermsViewModel::class.java to Provider { TermsViewModel(ContextWrapper(context)) },
            // The captcha rule: letters and digits.
            ActivationCodeViewModel::class.java to Provider {
                ActivationCodeViewModel(
                    ContextWrapper(context), unauthenticatedApi, biometricsHandler, ActivationCodeValidator(), RegexValidator(ValidatorConfig("^[A-Za-z0-9]+$"))
                )
            },
            BackupSecretViewModel::class.java to Provider {
                BackupSecretViewModel(ContextWrapper(context), CountDownModel(), unauthenticatedApi, loginAuthFlow, backupService)
            },
            Go6SecondFactorViewModel::class.java to Provider {
                Go6SecondFactorViewModel(ContextWrapper(context), CountDownModel(), unauthenticatedApi, OtpValidator(), loginAuthFlow)
            },
            // The security code: letters and digits (no other rule is written).
            SecurityCodeViewModel::class.java to Provider {
                SecurityCodeViewModel(ContextWrapper(context), CountDownModel(), unauthenticatedApi, loginAuthFlow, RegexValidator(ValidatorConfig("^[A-Za-z0-9]+$")))
            },
            VtsSecondFactorViewModel::class.java to Provider {
                VtsSecondFactorViewModel(ContextWrapper(context), CountDownModel(), unauthenticatedApi, TextValidator(), loginAuthFlow)
            },
            VtsThirdFactorViewModel::class.java to Provider { VtsThirdFactorViewModel(ContextWrapper(context), TextValidator(), unauthenticatedApi) },
            LoginFlowActivityViewModel::class.java to Provider {
                LoginFlowActivityViewModel(
                    context, keyValueStorage, pincodePrefs, ratingPrefs,
                    com.sydaren.mobile.backup.BackupViewModel(
                        backupService, authenticatedApi, transactionSigner, keyValueStorage, ContextWrapper(context), preferences
                    ),
                    userPrefs, apiConfiguration
                )
            },
            // The delayed association screen's model (the login flow's own is ui.flowlogin.ActivationViewModel).
            com.sydaren.mobile.impl.ActivationViewModel::class.java to Provider {
                com.sydaren.mobile.impl.ActivationViewModel(secureStorage, transactionsRepository, apiConfiguration, CountDownModel())
            },
            BleTransactionViewModel::class.java to Provider { BleTransactionViewModel(unauthenticatedApi, blePeripheral, loginAuthFlow) },
            ActivationViewModel::class.java to Provider {
                ActivationViewModel(context, secureStorage, pincodePrefs, ratingPrefs, newBackupViewModel(), userPrefs, apiConfiguration)
            },
            // The home's transactions and the extended transactions pager.
            TransactionViewModel::class.java to Provider {
                TransactionViewModel(
                    ContextWrapper(context), transactionsRepository, apiConfiguration, secureStorage, eventTracker, digipassProperties,
                    userPrefs, newBackupViewModel(), CountDownModel(), SubViewModel(transactionApi),
                    NotificationViewModel(context, keyValueStorage), backgroundDispatcher, appModule.getMainDispatcher()
                )
            },
            // The home's BLE transactions: a central of their own and the phone's peripheral; the
            // signature of the transaction goes to the server as the home's confirmations do.
            BleTransactionViewModel2::class.java to Provider {
                val contextWrapper = appModule.createContextWrapper()
                val central = BleCentralService(
                    appModule.createPermissionCheckStaticWrapper(), appScope, contextWrapper, appModule.createBluetoothManager(contextWrapper)
                )
                BleTransactionViewModel2(activationChecker, central, blePeripheral, object : ApiClientG {
                    override suspend fun uploadTransaction(payload: String, transactionId: String) {
                        transactionApi.confirmTransaction(payload, transactionId)
                    }
                }, transactionListener, secureStorage)
            },
            // The offline activation's biometrics step.
            com.sydaren.mobile.impl.BiometricsUsageViewModel::class.java to Provider { com.sydaren.mobile.impl.BiometricsUsageViewModel() },
            // The certificate details screen.
            com.sydaren.mobile.ui.fragments.certificatedetails.CertificateDetailsViewModel::class.java to Provider {
                com.sydaren.mobile.ui.fragments.certificatedetails.CertificateDetailsViewModel(ContextWrapper(context), authenticatedApi)
            },
            // The history's first-visit tutorial sheet.
            TransactionHistoryTutorialViewModel::class.java to Provider { TransactionHistoryTutorialViewModel() },
            // The legacy online activation's authentication, initial password and VTS steps, over the login flow's client.
            com.sydaren.mobile.ui.onlineActivation.fragments.authentication.Model::class.java to Provider {
                val service = LtActivationService(unauthenticatedApi, networkSession)
                com.sydaren.mobile.ui.onlineActivation.fragments.authentication.Model(
                    service, service, TokenProvider { FirebaseMessaging.getInstance().token.await() },
                    RegexValidator2(ValidatorConfig("^[A-Za-z0-9]+$")), OtpValidator(), EmojiValidator(), context
                )
            },
            InitialPasswordModel::class.java to Provider { InitialPasswordModel() },
            com.sydaren.mobile.ui.onlineActivation.fragments.vtssecondtransaction.Model::class.java to Provider {
                com.sydaren.mobile.ui.onlineActivation.fragments.vtssecondtransaction.Model(
                    LtActivationService(unauthenticatedApi, networkSession), instanceIds, OtpValidator(), context
                )
            },
            // The legacy transaction screen and its tutorial sheet.
            com.sydaren.mobile.ui.transaction.TransactionViewModel::class.java to Provider {
                com.sydaren.mobile.ui.transaction.TransactionViewModel(
                    keyValueStorage, digipassProperties, transactionSigner, authenticationManager, userPrefs, locationHandler,
                    transactionsRepository, com.sydaren.mobile.ui.spdetails.TransactionSPViewModel(ContextWrapper(context), transactionApi),
                    CountDownModel(), PincodeMigrationViewModel(keyValueStorage), backgroundDispatcher
                )
            },
            TransactionTutorialViewModel::class.java to Provider { TransactionTutorialViewModel(userPrefs) },
            PendingTransactionViewModel::class.java to Provider { PendingTransactionViewModel(authenticationManager, biometricBlockStatus) },
        ) + walletGraph.viewModelProviders
    }
    private val viewModelFactory: ViewModelProvider.Factory by lazy { SydaRenViewModelFactory(viewModelProviders) }

    override fun inject(app: SydaRenApp) {
        SydaRenAppInjector.injectStartupInitializer(
            app, StartupInitializer(ActivationController.Impl(keyValueStorage, digipassProperties, userPrefs, pincodePrefs))
        )
        SydaRenAppInjector.injectSessionManager(
            app, DeviceCapabilityChecker(context, eventTracker, userPrefs, appModule.getAppVersion())
        )
        SydaRenAppInjector.injectMessageCenter(app, smoothKillManager)
        SydaRenAppInjector.injectAppSettings(app, apiConfiguration)
    }

    /** RoutingActivity has no injected members. */
    override fun inject(activity: RoutingActivity) {}

    /** No ConfigRepository is built: the splash screen does not read it. */
    override fun inject(activity: SplashActivity) {
        activity.activationController = ActivationController.Impl(keyValueStorage, digipassProperties, userPrefs, pincodePrefs)
        activity.preferences = ActivationStorage(hardwareBackedStore ?: softwareStore, backgroundDispatcher)
        activity.instanceIdManager = instanceIds
    }

    override fun inject(activity: BackupMandatoryActivity) {
        activity.viewModelFactory = viewModelFactory
    }

    override fun inject(fragment: WelcomeFragment) {
        fragment.viewModelFactory = viewModelFactory
        fragment.navController = eventTracker
    }

    override fun inject(fragment: HostFragment) {
        fragment.viewModelFactory = viewModelFactory
        fragment.eventTracker = eventTracker
    }

    override fun inject(activity: App2AppActivity) {
        activity.ratingPrefsManager = ratingPrefs
        activity.enforcedActionDispatcherImpl = smoothKillManager
        activity.viewModelFactory = viewModelFactory
    }

    override fun inject(activity: MandatoryScreenActivity) {
        activity.eventTracker = eventTracker
        activity.viewModelFactory = viewModelFactory
    }

    override fun inject(fragment: DeactivationFragment) {
        fragment.viewModelFactory = viewModelFactory
        fragment.eventTracker = eventTracker
    }

    override fun inject(sheet: AccountInfoBottomSheet) {
        sheet.tracker = eventTracker
    }

    override fun inject(activity: HowToActivateActivity) {
        activity.eventTracker = eventTracker
    }

    override fun inject(fragment: HomeBottomIndicationFragment) {
        fragment.viewModelFactory = viewModelFactory
        fragment.eventTracker = eventTracker
        fragment.userActivationStateChecker = activationChecker
    }

    override fun inject(fragment: com.sydaren.mobile.ui.fragments.main.qrcode.QRCodeScanActionFragment) {
        fragment.viewModelFactory = viewModelFactory
        fragment.sessionStore = SessionStore(context)
        fragment.tracker = eventTracker
    }

    override fun inject(sheet: NumericKeyPadBottomSheet) {
        sheet.viewModelFactory = viewModelFactory
    }

    override fun inject(activity: PincodeMigrationActivity) {
        activity.viewModelFactory = viewModelFactory
    }

    override fun inject(fragment: ChangePinCodeWrapperFragment) {
        fragment.viewModelFactory = viewModelFactory
        fragment.actionHandler = eventTracker
    }

    override fun inject(fragment: PinCodeHostFragment) {
        fragment.eventTracker = eventTracker
        fragment.viewModelFactory = viewModelFactory
    }

    override fun inject(fragment: PinCodeCreationFragment) {
        fragment.eventTracker = eventTracker
        fragment.viewModelFactory = viewModelFactory
    }

    override fun inject(fragment: PinCodeVerificationFragment) {
        fragment.eventTracker = eventTracker
        fragment.viewModelFactory = viewModelFactory
    }

    override fun inject(fragment: NumericPadDialogFragment) {
        fragment.viewModelFactory = viewModelFactory
    }

    override fun inject(fragment: RatingDialogFragment) {
        fragment.viewModelFactory = viewModelFactory
        fragment.ratingPrefs = ratingPrefs
    }

    override fun inject(fragment: com.sydaren.mobile.ui.fragments.otpdisplay.OtpDisplayFragment) {
        fragment.viewModelFactory = viewModelFactory
        fragment.navigator = ratingPrefs
    }

    override fun inject(fragment: com.sydaren.mobile.ui.extendedTransactions.tutorial.ExtendedTutorialFragment) {
        fragment.viewModelFactory = viewModelFactory
    }

    override fun inject(fragment: com.sydaren.mobile.ui.fragments.main.HomeV2Fragment) {
        fragment.presenter = eventTracker
        fragment.viewModelFactory = viewModelFactory
    }

    override fun inject(fragment: ShareDetailFragment) {
        fragment.viewModelFactory = viewModelFactory
    }

    override fun inject(fragment: AttributeTreeFragment) {
        fragment.eventTracker = eventTracker
        fragment.viewModelFactory = viewModelFactory
    }

    override fun inject(activity: TransactionThreeFactorBaseActivity) {
        activity.enforcedActionDispatcherImpl = smoothKillManager
    }

    override fun inject(fragment: HintInputFragment) {
        fragment.viewModelFactory = viewModelFactory
        fragment.eventTracker = eventTracker
    }

    override fun inject(fragment: SoftkillFragment) {
        fragment.eventTracker = eventTracker
        fragment.viewModelFactory = viewModelFactory
    }

    override fun inject(dialog: SignTransactionDialog) {
        dialog.eventTracker = eventTracker
        dialog.viewModelFactory = viewModelFactory
    }

    override fun inject(fragment: SecureSignFragment) {
        fragment.viewModelFactory = viewModelFactory
    }

    override fun inject(fragment: PromptDialogFragment) {
        fragment.viewModelFactory = viewModelFactory
    }

    override fun inject(sheet: SignBottomSheet) {
        sheet.eventTracker = eventTracker
    }

    override fun inject(fragment: TransactionSignFragment2) {
        fragment.viewModelFactory = viewModelFactory
        fragment.eventTracker = eventTracker
    }

    override fun inject(fragment: IdentityPropertyDialogFragment) {
        fragment.viewModelFactory = viewModelFactory
        fragment.eventTracker = eventTracker
    }

    override fun inject(fragment: QRCodeScannerFragment) {
        fragment.eventTracker = eventTracker
        fragment.backgroundDispatcher = backgroundDispatcher
        fragment.mainScope = kotlinx.coroutines.MainScope()
    }

    override fun inject(dialog: TransactionHistoryDialog) {
        dialog.eventTracker = eventTracker
        dialog.viewModelFactory = viewModelFactory
    }

    override fun inject(dialog: TransactionHistoryFilterDialog) {
        dialog.eventTracker = eventTracker
        dialog.viewModelFactory = viewModelFactory
    }

    override fun inject(dialog: TransactionHistoryTutorialFragment) {
        dialog.eventTracker = eventTracker
        dialog.viewModelFactory = viewModelFactory
    }

    override fun inject(fragment: StartRemoteIdFragment) {
        fragment.viewModel = eventTracker
    }

    override fun inject(fragment: VideoIdStatusFragment) {
        fragment.analyticsTracker = eventTracker
    }

    override fun inject(fragment: VideoIdFragment) {
        fragment.flowViewModel = eventTracker
        fragment.factory = viewModelFactory
    }

    override fun inject(fragment: VideoIdConsentsFragment) {
        fragment.navigator = eventTracker
        fragment.viewModelFactory = viewModelFactory
    }

    override fun inject(fragment: VideoWebIQPFragment) {
        fragment.viewModelFactory = viewModelFactory
    }

    override fun inject(activity: RemoteIdentificationActivity) {
        activity.analyticsTracker = eventTracker
    }

    override fun inject(fragment: com.sydaren.mobile.dependencies.fragment.dependencylist.DependencyListFragment) {
        fragment.securityGuard = eventTracker
    }

    override fun inject(fragment: com.sydaren.mobile.ui.fragments.certificatedetails.CertificateDetailsFragment) {
        fragment.eventTracker = eventTracker
        fragment.viewModelFactory = viewModelFactory
    }

    override fun inject(fragment: com.sydaren.mobile.ui.fragments.certificatedetails.CertificateDetailsWrapperFragment) {
        fragment.sessionManager = eventTracker
        fragment.viewModelFactory = viewModelFactory
    }

    override fun inject(sheet: com.sydaren.mobile.keyboard.passcode.PasscodeBottomSheet) {
        sheet.viewModelFactory = viewModelFactory
    }

    override fun inject(fragment: com.sydaren.mobile.ui.transaction.TransactionFragment) {
        fragment.viewModelFactory = viewModelFactory
        fragment.eventTracker = eventTracker
    }

    override fun inject(fragment: com.sydaren.mobile.ui.transaction.tutorial.TransactionTutorialFragment) {
        fragment.viewModelFactory = viewModelFactory
    }

    override fun inject(fragment: com.sydaren.mobile.pendingtransactions.fragments.pendingtransaction.PendingTransactionFragment) {
        fragment.transactionService = PendingTransactionSigner(
            transactionsRepository, transactionSigner, authenticationManager, CoroutineScope(appModule.getMainDispatcher())
        )
        fragment.biometricStatusSource = biometricBlockStatus
        fragment.securityMonitor = eventTracker
        fragment.viewModelFactory = viewModelFactory
    }

    override fun register(service: MessagingService) {
        service.secureStorage = keyValueStorage
        service.registrationService = authenticatedApi
    }

    override fun inject(activity: RemoteIdentificationWebActivity) {
        activity.eventTracker = eventTracker
    }

    override fun inject(fragment: VideoIdWebViewFragment) {
        fragment.eventTracker = eventTracker
        fragment.viewModelFactory = viewModelFactory
    }

    /** The offline activation: the Digipass licence and instance of the login flow's handler, on the main thread. */
    private val offlineActivationScanner by lazy { OfflineActivationScanner(licenceActivationHandler, kotlinx.coroutines.CoroutineScope(appModule.getMainDispatcher())) }

    override fun inject(activity: com.sydaren.mobile.ui.offlineactivation.OfflineActivationActivity) {
        activity.presenterFactory = offlineActivationScanner
        activity.stepFactory = offlineActivationScanner
        activity.repository = ActivationStorage(hardwareBackedStore ?: softwareStore, backgroundDispatcher)
        activity.biometricsFactory = BiometricStatusProvider(biometricsHandler)
        activity.activationController = ActivationController.Impl(keyValueStorage, digipassProperties, userPrefs, pincodePrefs)
        activity.analytics = eventTracker
    }

    override fun inject(fragment: com.sydaren.mobile.ui.fragments.biometrics.BiometricsUsageFragment) {
        fragment.viewModelFactory = viewModelFactory
    }

    override fun inject(fragment: com.sydaren.mobile.ui.onlineActivation.fragments.authentication.AuthenticationFragment) {
        fragment.viewModelFactory = viewModelFactory
        fragment.securityHelper = eventTracker
    }

    override fun inject(fragment: com.sydaren.mobile.ui.onlineActivation.fragments.password.InitialPasswordFragment) {
        fragment.viewModelFactory = viewModelFactory
    }

    override fun inject(fragment: com.sydaren.mobile.ui.onlineActivation.fragments.vtssecondtransaction.VTSTransactionFragment) {
        fragment.viewModelFactory = viewModelFactory
    }

    /** The dismissed-notification receiver has no injected members. */
    override fun unregister(receiver: NotificationDismissedReceiver) {}

    override fun plus(module: ActivityModule): FragmentInjector = MainSubcomponent(module)

    override fun loginComponentFactory(): LoginComponent.Factory = object : LoginComponent.Factory {
        override fun create(): LoginComponent = LoginSubcomponent()
    }

    /** The subcomponent of one login flow: its steps get the app graph's factory and tracker. */
    private inner class LoginSubcomponent : LoginComponent {
        override fun injectLoginFlowActivity(loginFlowActivity: LoginFlowActivity) {
            loginFlowActivity.viewModelFactory = viewModelFactory
        }

        override fun injectDeviceReplacement(fragment: DeviceReplacementFragment) {
            fragment.viewModelFactory = viewModelFactory
            fragment.eventTracker = eventTracker
        }

        override fun injectSecurityQuestionAnswer(fragment: SecurityQuestionAnswerFragment) {
            fragment.viewModelFactory = viewModelFactory
            fragment.eventTracker = eventTracker
        }

        override fun inject(fragment: com.sydaren.mobile.ui.flowlogin.challengequestions.ChallengeQuestionsFragment) {
            fragment.viewModelFactory = viewModelFactory
            fragment.analyticsTracker = eventTracker
        }

        override fun injectAssociationDelay(fragment: AssociationDelayFragment) {
            fragment.viewModelFactory = viewModelFactory
            fragment.eventTracker = eventTracker
        }

        override fun injectCreatePinCode(fragment: CreatePinCodeWrapperFragment) {
            fragment.viewModelFactory = viewModelFactory
            fragment.eventTracker = eventTracker
        }

        override fun injectLoginSummary(fragment: LoginSummaryActivationFragment) {
            fragment.viewModelFactory = viewModelFactory
            fragment.eventTracker = eventTracker
        }

        override fun injectDeviceName(fragment: DeviceNameFragment) {
            fragment.viewModelFactory = viewModelFactory
            fragment.eventTracker = eventTracker
        }

        override fun injectLogin(loginFragment: LoginFragment) {
            loginFragment.viewModelFactory = viewModelFactory
            loginFragment.eventTracker = eventTracker
        }

        override fun injectBiometricsUsage(fragment: BiometricsUsageFragment) {
            fragment.viewModelFactory = viewModelFactory
            fragment.eventTracker = eventTracker
        }

        override fun injectBackupAssociationActivation(fragment: BackupAssociationActivationFragment) {
            fragment.viewModelFactory = viewModelFactory
            fragment.eventTracker = eventTracker
        }

        override fun injectNewPassword(fragment: NewPasswordFragment) {
            fragment.viewModelFactory = viewModelFactory
        }

        override fun injectSecondFactorBLE(fragment: SecondFactorBLEFragment) {
            fragment.viewModelFactory = viewModelFactory
            fragment.eventTracker = eventTracker
        }

        override fun injectCommonFragment(fragment: SecurityQuestionListFragment) {
            fragment.viewModelFactory = viewModelFactory
            fragment.eventTracker = eventTracker
        }

        override fun injectSmsLinkVerification(fragment: SMSLinkVerificationFragment) {
            fragment.viewModelFactory = viewModelFactory
            fragment.eventTracker = eventTracker
        }

        override fun injectSecondFactor(fragment: SecondFactorFragment) {
            fragment.viewModelFactory = viewModelFactory
            fragment.eventTracker = eventTracker
        }

        override fun injectThirdFactorVts(fragment: ThirdFactorVTSFragment) {
            fragment.viewModelFactory = viewModelFactory
            fragment.eventTracker = eventTracker
        }

        override fun injectTermsAndConditions(fragment: TermsAndConditionsFragment) {
            fragment.viewModelFactory = viewModelFactory
            fragment.eventTracker = eventTracker
        }

        override fun injectEmailVerification(fragment: EmailVerificationFragment) {
            fragment.viewModelFactory = viewModelFactory
            fragment.eventTracker = eventTracker
        }

        override fun injectActivationCode(fragment: ActivationCodeFragment) {
            fragment.viewModelFactory = viewModelFactory
            fragment.eventTracker = eventTracker
        }

        override fun injectSelectDevice(fragment: SelectDeviceFragment) {
            fragment.viewModelFactory = viewModelFactory
            fragment.eventTracker = eventTracker
        }
    }

    /** The subcomponent of one MainActivity: its navigator, with the app graph's other nodes. */
    private inner class MainSubcomponent(module: ActivityModule) : FragmentInjector {
        private val navigator by lazy { module.provideMainNavigator() }

        override fun injectMainActivity(mainActivity: MainActivity) {
            mainActivity.navigator = navigator
            mainActivity.viewModelFactory = mainActivityModelFactory
            mainActivity.viewModelFactoryNew = viewModelFactory
            mainActivity.pendingHelper = secureStorage
            mainActivity.eventTracker = eventTracker
            mainActivity.enforcedActionDispatcherImpl = smoothKillManager
        }

        override fun injectTransactionHomeFragment(fragment: TransactionHomeActionFragment) {
            fragment.navigator = navigator
            fragment.ratingPrefsManager = ratingPrefs
            fragment.viewModelFactory = viewModelFactory
            fragment.eventTracker = eventTracker
        }

        override fun injectListFragment(fragment: ExtendedTransactionsFragment) {
            fragment.viewModelFactory = viewModelFactory
            fragment.ratingPrefsManager = ratingPrefs
            fragment.eventTracker = eventTracker
        }

        override fun injectExtendedFragment(fragment: ExtendedTransactionFragment) {
            fragment.viewModelFactory = viewModelFactory
            fragment.transactionManager = ratingPrefs
            fragment.sessionConfig = eventTracker
        }

        override fun injectDetailFragment(fragment: AttributeDetailFragment) {
            fragment.navigator = navigator
        }

        override fun injectSettingsFragment(fragment: DeviceInfoFragment) {
            fragment.digipassProperties = digipassProperties
            fragment.secureStorage = secureStorage
            fragment.eventTracker = eventTracker
            fragment.viewModelFactory = viewModelFactory
        }

        override fun injectDialogFragment(fragment: SecurityFragment) {
            fragment.navigator = navigator
            fragment.viewModelFactory = viewModelFactory
            fragment.eventTracker = eventTracker
            fragment.biometricsHandler = biometricsHandler
        }

        override fun injectWizardFragment(fragment: BLETransactionFragment) {
            fragment.viewModelFactory = viewModelFactory
            fragment.analyticsTracker = eventTracker
            fragment.navigator = navigator
        }

        override fun injectSecurityFragment(fragment: TransactionHistoryListFragment) {
            fragment.eventTracker = eventTracker
            fragment.viewModelFactory = viewModelFactory
        }

        override fun injectDeviceFragment(fragment: WalletFragment) {
            fragment.eventTracker = eventTracker
            fragment.navigator = navigator
            fragment.viewModelFactory = viewModelFactory
        }

        override fun register(fragment: SupportFragment) {
            fragment.deviceInfo = digipassProperties
            fragment.secureStorage = keyValueStorage
            fragment.badgeRepository = eventTracker
            fragment.viewModelFactory = viewModelFactory
        }
    }

    companion object {
        private const val REALM_SCHEMA_VERSION = 1L

        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
