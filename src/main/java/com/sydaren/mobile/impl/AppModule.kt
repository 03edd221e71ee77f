package com.sydaren.mobile.impl

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sydaren.ble.service.central.BluetoothServiceCentralImpl
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.backup.BackupRepository
import com.sydaren.mobile.location.LocationHandler
import com.sydaren.mobile.messaging.service.MessagingService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Factory methods that wire the app's services. Constructor-backed methods return a new instance
 * on every call; provide* methods return the argument they are given.
 */
@TypeMarker
@KeepClass
class AppModule(val app: SydaRenApp) {

    /**
     * The result is itself a DeviceBinding wrapping the given one, so it can stand wherever the
     * inner binding is accepted.
     */
    fun createFingerprintBinding(deviceBinding: DeviceBinding, storage: SecureStorage): DeviceBinding = FingerprintDeviceBinding(
        inner = deviceBinding,
        secureStorageWrapper = storage
    )

    /**
     * createDeviceBindingA and createDeviceBindingC build the same provider type from the same
     * arguments, but each call yields a separate instance. B uses the hardware provider.
     */
    fun createDeviceBindingA(context: Context, config: AppConfig): DeviceBinding = DeviceFingerprintProvider(context, config)

    fun createDeviceBindingB(context: Context, config: AppConfig): DeviceBinding = HardwareFingerprintProvider(context, config)

    fun createDeviceBindingC(context: Context, config: AppConfig): DeviceBinding = DeviceFingerprintProvider(context, config)

    fun createDigipassProperties(
        secureStorage: SecureStorage,
        config: AppConfig
    ): ResponseSource = ResponseSource.SecureStorageResponseSource(secureStorage, config)

    /**
     * The hardware-backed handler may be null, because createSecureStorageCrudHandler returns null
     * when its store cannot be built.
     */
    fun createSecureStorage(
        backgroundDispatcher: CoroutineDispatcher,
        secureStorageCrudHandlerV2: KeyValueStore,
        secureStorageCrudHandlerHardwareBacked: KeyValueStore?
    ): SecureStorage = SecureStorageFactory.create(
        dispatchers = backgroundDispatcher,
        crudHandlerV2 = secureStorageCrudHandlerV2,
        crudHandlerHardwareBacked = secureStorageCrudHandlerHardwareBacked
    )

    fun createMessageRouter(
        ltTransactionAPI: TransactionApi,
        ltIdentityAPI: IdentityApi,
        backgroundScope: CoroutineScope,
        secureStorage: SecureStorage,
        eventTracker: EventTracker,
        backgroundDispatcher: CoroutineDispatcher,
    ): TransactionsRepository = TransactionsRepositoryImpl(
        ltTransactionAPI = ltTransactionAPI,
        ltIdentityAPI = ltIdentityAPI,
        scopeService = backgroundScope,
        secureStorage = secureStorage,
        eventTracker = eventTracker,
        dispatchers = backgroundDispatcher
    )

    /**
     * Both fingerprint parameters are DeviceBinding, so swapping them still compiles.
     * freshNewFingerprint must go to fingerprintProd and digipassVectorFingerprint to fingerprint.
     */
    fun createExchangeAuth(
        config: AppConfig,
        freshNewFingerprint: DeviceBinding,
        digipassVectorFingerprint: DeviceBinding,
        secureStorage: SecureStorage,
        locationAuthorizer: GeofenceMatcher,
        locationHandler: LocationHandler,
        scoreGenerator: ScoreGenerator,
        rootDetectorManager: RootDetector,
        biometricsHandler: Biometrics.BiometricCallbackHandler,
        responseGeneration: ResponseGeneration,
        backgroundDispatcher: CoroutineDispatcher
    ): ExchangeAuth = AuthManager(
        sc = config,
        fingerprintProd = freshNewFingerprint,
        fingerprint = digipassVectorFingerprint,
        secureStorage = secureStorage,
        geofenceMatcher = locationAuthorizer,
        locationHandler = locationHandler,
        hostSensorHandler = scoreGenerator,
        rootDetector = rootDetectorManager,
        biometricsHandler = biometricsHandler,
        responseGeneration = responseGeneration,
        dispatcherService = backgroundDispatcher
    )

    /**
     * Any Exception during construction yields null instead of propagating. Callers must cope with
     * a missing store. Errors that are not Exceptions still propagate.
     */
    fun createSecureStorageCrudHandler(
        context: Context,
        deviceBinding: DeviceBinding,
        msSecureStorageStaticWrapper: SecureStorageWrapper,
        crashlytics: FirebaseCrashlytics
    ): KeyValueStore? = try {
        // This store and the one from createAppVaultCrudHandler are built the same way and differ
        // only in tag.
        DigipassSecureStorage(
            context = context,
            tag = "94870790eef0com.SydaRenMobile",
            deviceBinding = deviceBinding,
            secureStorage = msSecureStorageStaticWrapper,
            crashReporter = crashlytics
        )
    } catch (e: Exception) {
        null
    }

    fun createBackupManager(
        backgroundDispatcher: CoroutineDispatcher,
        context: Context,
        config: AppConfig,
        fileHelper: FileHelper,
        userInstanceSecureStorage: SecureStorage,
        sharedPreferences: SharedPreferences
    ): BackupService = BackupRepository(
        dispatcherService = backgroundDispatcher,
        context = context,
        sc = config,
        fileHelper = fileHelper,
        secureStorage = userInstanceSecureStorage,
        sharedPreferences = sharedPreferences
    )

    fun createUnauthenticatedAuth(
        ltUnauthenticatedAPI: UnauthenticatedApi,
        biometricsHandler: Biometrics.BiometricCallbackHandler
    ): LoginAuthFlow = LoginAuthFlowImpl(
        ltUnauthenticatedApi = ltUnauthenticatedAPI,
        biometricsHandler = biometricsHandler
    )

    /**
     * Unlike createSecureStorageCrudHandler, construction failures here propagate to the caller.
     */
    fun createAppVaultCrudHandler(
        context: Context,
        deviceBinding: DeviceBinding,
        msSecureStorageStaticWrapper: SecureStorageWrapper,
        crashlytics: FirebaseCrashlytics
    ): KeyValueStore = DigipassSecureStorage(
        context = context,
        tag = "APPVAULT",
        deviceBinding = deviceBinding,
        secureStorage = msSecureStorageStaticWrapper,
        crashReporter = crashlytics
    )

    fun createResponseGeneration(digipassProperties: ResponseSource): ResponseGeneration = ResponseGeneration.Impl(digipassProperties)

    fun createAuthenticationFlow(
        authenticationManagerImpl: AccessAuthenticationManager,
        backgroundScope: CoroutineScope
    ): SessionController = SessionControllerImpl(
        scopeService = backgroundScope,
        authenticationManager = authenticationManagerImpl
    )

    fun createDigipassStorage(
        digipassProperties: ResponseSource,
        secureStorage: SecureStorage
    ): DigipassStorage = ActivationStatusChecker(
        secureStorage = secureStorage,
        properties = digipassProperties
    )

    /**
     * Built from the application itself, so it holds the application context rather than an
     * activity.
     */
    fun createLocationHandler(): LocationHandler = LocationHandler(app)

    fun createTransactionHandler(
        backgroundDispatcher: CoroutineDispatcher,
        secureStorage: SecureStorage,
        deviceBinding: DeviceBinding,
        scoreGenerator: ScoreGenerator,
        locationAuthorizer: GeofenceMatcher,
        locationHandler: LocationHandler,
        rootDetectorManager: RootDetector,
        responseGeneration: ResponseGeneration,
        userPrefs: UserPrefs,
    ): TransactionSigner = TransactionSigner(
        dispatcherService = backgroundDispatcher,
        secureStorage = secureStorage,
        fingerprint = deviceBinding,
        hostSensorHandler = scoreGenerator,
        geofenceMatcher = locationAuthorizer,
        localisationHandler = locationHandler,
        rootDetector = rootDetectorManager,
        responseGeneration = responseGeneration,
        userPrefs = userPrefs,
    )

    /**
     * MODE_PRIVATE limits the file to this app. Android caches preferences per name, so every call
     * returns the same "APP_PREFS" instance.
     */
    fun getAppPreferences(): SharedPreferences = app.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE)

    fun createPincodePrefs(preferences: SharedPreferences): PincodePrefs = PincodePrefsImpl(preferences = preferences)

    /**
     * The lockout counter writes into whatever preferences are passed in, so it shares that file
     * with other prefs built from it.
     */
    fun createDevicePrefs(preferences: SharedPreferences): DevicePrefs = LockoutCounter(preferences = preferences)

    fun createPropertiesAuth(
        properties: ResponseSource,
        secureStorage: SecureStorage
    ): AuthenticationModeProvider = AuthenticationModeProvider.DefaultAuthenticationModeProvider(
        properties = properties,
        secureStorage = secureStorage
    )

    fun createTransactionWebHandler(
        transactionMessageHandler: TransactionSigner,
        secureStorage: SecureStorage
    ): TransactionWebHandler = TransactionWebHandler(
        transactionSigner = transactionMessageHandler,
        secureStorageWrapper = secureStorage
    )

    /**
     * Returns the same TransactionSigner unchanged. The three provide methods expose one object,
     * and its state, under three interfaces.
     */
    fun provideTransactionMessageHandler(transactionMessageHandler: TransactionSigner): TransactionMessageHandler = transactionMessageHandler

    fun provideTransactionMessageSink(transactionMessageHandler: TransactionSigner): TransactionMessageSink = transactionMessageHandler

    fun provideTransactionSink(transactionMessageHandler: TransactionSigner): TransactionSink = transactionMessageHandler

    /**
     * Returns the handler itself, so decoding shares state with createTransactionWebHandler's
     * result.
     */
    fun createWebTransactionDecoder(transactionMessageWebHandler: TransactionWebHandler): WebTransactionDecoder = transactionMessageWebHandler

    // Supervisor-style job combined with the given dispatcher
    fun createBackgroundScope(backgroundDispatcher: CoroutineDispatcher): CoroutineScope =
        CoroutineScope(SupervisorJob() + backgroundDispatcher)

    fun getMainDispatcher(): CoroutineDispatcher = Dispatchers.Main
    fun getIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    fun getDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default
    /**
     * Bound to the process lifecycle, so work in this scope outlives individual activities.
     */
    fun createLifecycleScope(): LifecycleCoroutineScope = ProcessLifecycleOwner.get().lifecycle.coroutineScope
    fun getContext(): Context = app
    fun getApplication(): Application = app
    /**
     * A fixed string, not read from the installed package.
     */
    fun getAppVersion(): String = "4.27.0"
    /**
     * getInstance returns the shared default Crashlytics instance, so every call reports to the
     * same place.
     */
    fun getCrashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    fun createUserPrefs(preferences: SharedPreferences): UserPrefs = UserPrefsImpl(preferences)
    fun createBiometricsHandler(
        context: Context,
        preferences: SharedPreferences,
        secureStorage: SecureStorage
    ): Biometrics.BiometricCallbackHandler = BiometricHandlerImpl(
        context = context,
        sharedPrefs = preferences,
        secureStorage = secureStorage
    )

    fun createPeripheralService(
        permissionCheckStaticWrapper: PermissionCheckStaticWrapper,
        backgroundScope: CoroutineScope,
        contextWrapper: ContextWrapper,
        bluetoothManager: BluetoothManager
    ): BleServiceDiscovery = BlePeripheralServer(
        permissionCheck = permissionCheckStaticWrapper,
        dispatcherService = backgroundScope,
        context = contextWrapper,
        manager = bluetoothManager
    )

    /**
     * A main-looper Handler makes callbacks posted through it run on the main thread.
     */
    fun createCentralService(
        permissionCheckStaticWrapper: PermissionCheckStaticWrapper,
        backgroundScope: CoroutineScope,
        contextWrapper: ContextWrapper,
        bluetoothManager: BluetoothManager
    ): BleDeviceConnection = BluetoothServiceCentralImpl(
        permissionCheckStaticWrapper = permissionCheckStaticWrapper,
        dispatcherService = backgroundScope,
        context = contextWrapper,
        manager = bluetoothManager,
        handler = Handler(Looper.getMainLooper())
    )

    /**
     * Requires the Bluetooth system service. The non-null cast throws if getSystemService returns
     * null.
     */
    fun createBluetoothManager(contextWrapper: ContextWrapper): BluetoothManager =
        contextWrapper.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

    fun createContextWrapper(): ContextWrapper = ContextWrapper(AppContextWrapper.wrap(app))
    /**
     * Returns the companion object itself, not a new service instance.
     */
    fun getMessagingService(): MessagingService.Companion = MessagingService.Companion
    fun createPermissionCheckStaticWrapper(): PermissionCheckStaticWrapper = PermissionCheckStaticWrapper()
    fun createSecureStorageWrapper(): SecureStorageWrapper = SecureStorageWrapper()

    /**
     * Unlike the other managers here, dispatcherService receives the main dispatcher, while
     * scopeService still gets the background scope.
     */
    fun createAuthenticationManager(
        biometricsHandler: Biometrics.BiometricCallbackHandler,
        secureStorage: SecureStorage,
        secureSignatureManager: CryptoSigner,
        pincodeDigipassMatchValidator: PinSigningHandler,
        pincodePrefs: PincodePrefs,
        mainDispatcher: CoroutineDispatcher,
        backgroundScope: CoroutineScope
    ): AccessAuthenticationManager = AuthenticationManagerImpl(
        biometricsHandler = biometricsHandler,
        secureStorage = secureStorage,
        secureSignatureManager = secureSignatureManager,
        pincodeDigipassMatchValidator = pincodeDigipassMatchValidator,
        pincodePrefs = pincodePrefs,
        dispatcherService = mainDispatcher,
        scopeService = backgroundScope
    )

    fun getInputMethodManager(): InputMethodManager = app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    fun createTransactionTracker(
        ltTransactionAPI: TransactionApi,
        eventTracker: EventTracker,
        crashlytics: FirebaseCrashlytics,
        backgroundDispatcher: CoroutineDispatcher
    ): TransactionTracker = CrashReportingService(
        api = ltTransactionAPI,
        dispatcherService = backgroundDispatcher,
        eventTracker = eventTracker,
        crashlytics = crashlytics
    )

    /**
     * authenticationPrefs is fed from pincodePrefs.
     */
    fun createAccountSession(
        secureStorage: SecureStorage,
        digipassProperties: ResponseSource,
        userPrefs: UserPrefs,
        pincodePrefs: PincodePrefs
    ): AccountSession = AccountSession.Impl(
        secureStorage = secureStorage,
        digipassProperties = digipassProperties,
        userPrefs = userPrefs,
        authenticationPrefs = pincodePrefs
    )
}
