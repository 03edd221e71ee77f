/*
 * Wires the app's services by hand: each method builds or returns one service and takes its
 * collaborators as parameters, so the caller decides the build order and which instances are
 * shared. Storage feeds upward: the key-value stores go into createSecureStorage, and its result
 * goes to the response source, auth, backup and biometrics factories. The response source in turn
 * feeds response generation, which both the auth manager and the transaction handler take. The
 * only state is app, which serves as the context, preferences source, system-service source and
 * location handler input. The transaction handler is handed out under several types by returning
 * the same object.
 */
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
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.backup.BackupRepository
import com.sydaren.mobile.location.LocationHandler
import com.sydaren.mobile.messaging.service.MessagingService
import com.sydaren.mobile.vasco.clientScore.ClientScoreGenerator
import com.sydaren.mobile.vasco.location.LocationAuthorizer
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager
import com.sydaren.mobile.vasco.transaction.TransactionMessageHandler
import com.sydaren.mobile.vasco.transaction.TransactionMessageWebHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Holds no state besides app, and caches nothing. Most methods call a constructor on every call,
 * so keeping a single instance of a service is up to whoever calls them.
 */
@TypeMarker
@KeepClass
internal class AppModule(val app: SydaRenApp) {

    /**
     * A and C build the same provider type from the same inputs, and B builds the hardware-based
     * provider. Callers pick one by which method they call, not by a flag.
     */
    fun createDeviceBindingA(context: Context, config: AppConfig): DeviceBinding = DeviceFingerprintProvider(context, config)

    fun createDeviceBindingB(context: Context, config: AppConfig): DeviceBinding = HardwareFingerprintProvider(context, config)

    fun createDeviceBindingC(context: Context, config: AppConfig): DeviceBinding = DeviceFingerprintProvider(context, config)

    /**
     * The response source reads its values through the given secure storage, so that storage must
     * be built first.
     */
    fun createDigipassProperties(
        secureStorage: SecureStorage,
        config: AppConfig
    ): ResponseSource = ResponseSource.SecureStorageResponseSource(secureStorage, config)

    /**
     * The hardware-backed store may be null, which matches createSecureStorageCrudHandler
     * returning null when its store cannot be built. The factory receives both handlers and the
     * dispatcher unchanged.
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

    /**
     * freshNewFingerprint and digipassVectorFingerprint share the type DeviceBinding, so swapping
     * the two arguments still compiles. Pass them by name as done here.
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
        biometricsHandler: BiometricHandler.BiometricCallbackHandler,
        responseGeneration: ResponseGeneration,
        backgroundDispatcher: CoroutineDispatcher
    ): AuthService = AuthManager(
        config = config,
        freshNewFingerprint = freshNewFingerprint,
        digipassVectorFingerprint = digipassVectorFingerprint,
        secureStorage = secureStorage,
        locationAuthorizer = locationAuthorizer,
        locationHandler = locationHandler,
        scoreGenerator = scoreGenerator,
        rootDetectorManager = rootDetectorManager,
        biometricsHandler = biometricsHandler,
        responseGeneration = responseGeneration,
        backgroundDispatcher = backgroundDispatcher
    )

    /**
     * Any Exception thrown while building the store is caught and turned into null, so this
     * factory never throws an Exception. The storage name is a fixed literal passed through as is.
     */
    fun createSecureStorageCrudHandler(
        context: Context,
        deviceBinding: DeviceBinding,
        msSecureStorageStaticWrapper: SecureStorageWrapper,
        crashlytics: FirebaseCrashlytics
    ): KeyValueStore? = try {
        DigipassSecureStorage(
            context = context,
            storageName = "94870790eef0com.SydaRenMobile",
            deviceBinding = deviceBinding,
            secureStorageWrapper = msSecureStorageStaticWrapper,
            crashlytics = crashlytics
        )
    } catch (e: Exception) {
        null
    }

    /**
     * The backup repository gets the caller's user-instance secure storage and preferences. It
     * reads and writes the same stores the rest of the app uses, not copies of them.
     */
    fun createBackupManager(
        backgroundDispatcher: CoroutineDispatcher,
        context: Context,
        config: AppConfig,
        fileHelper: FileHelper,
        userInstanceSecureStorage: SecureStorage,
        sharedPreferences: SharedPreferences
    ): BackupService = BackupRepository(
        backgroundDispatcher = backgroundDispatcher,
        context = context,
        config = config,
        fileHelper = fileHelper,
        secureStorage = userInstanceSecureStorage,
        sharedPreferences = sharedPreferences
    )

    /**
     * Only the unauthenticated API and the biometrics handler reach the login flow. It gets no
     * storage directly.
     */
    fun createUnauthenticatedAuth(
        ltUnauthenticatedAPI: UnauthenticatedApi,
        biometricsHandler: BiometricHandler.BiometricCallbackHandler
    ): LoginAuthFlow = LoginAuthFlowImpl(
        ltUnauthenticatedApi = ltUnauthenticatedAPI,
        biometricsHandler = biometricsHandler
    )

    /**
     * Unlike createSecureStorageCrudHandler, this has no try/catch. A construction failure
     * propagates to the caller, and the result is non-null.
     */
    fun createAppVaultCrudHandler(
        context: Context,
        deviceBinding: DeviceBinding,
        msSecureStorageStaticWrapper: SecureStorageWrapper,
        crashlytics: FirebaseCrashlytics
    ): KeyValueStore = DigipassSecureStorage(
        context = context,
        storageName = "APPVAULT",
        deviceBinding = deviceBinding,
        secureStorageWrapper = msSecureStorageStaticWrapper,
        crashlytics = crashlytics
    )

    fun createResponseGeneration(digipassProperties: ResponseSource): ResponseGeneration = ResponseGeneration.Impl(digipassProperties)

    /**
     * The session controller launches its work in the given background scope, so cancelling that
     * scope also stops the controller's work.
     */
    fun createAuthenticationFlow(
        authenticationManagerImpl: TransactionIdentityAuthenticationManager,
        backgroundScope: CoroutineScope
    ): SessionController = SessionController(
        backgroundCoroutineScope = backgroundScope,
        authManager = authenticationManagerImpl
    )

    /**
     * The activation checker reads both the response source and the secure storage passed in.
     */
    fun createDigipassStorage(
        digipassProperties: ResponseSource,
        secureStorage: SecureStorage
    ): Checkable = ActivationStatusChecker(
        secureStorage = secureStorage,
        digipassProperties = digipassProperties
    )

    /**
     * Built directly from app, not from a context parameter.
     */
    fun createLocationHandler(): LocationHandler = LocationHandler(app)

    /**
     * secureStorage is named by its fully qualified type in another package, not the same-package
     * SecureStorage used by the other factories. The score generator and location authorizer
     * parameters are the concrete ClientScoreGenerator and LocationAuthorizer classes.
     */
    fun createTransactionHandler(
        backgroundDispatcher: CoroutineDispatcher,
        secureStorage: com.sydaren.mobile.vasco.storage.SecureStorage,
        deviceBinding: DeviceBinding,
        scoreGenerator: ClientScoreGenerator,
        locationAuthorizer: LocationAuthorizer,
        locationHandler: LocationHandler,
        rootDetectorManager: RootDetector,
        responseGeneration: ResponseGeneration,
        userPrefs: UserPrefs,
    ): TransactionMessageHandler = TransactionMessageHandler(
        backgroundDispatcher = backgroundDispatcher,
        secureStorage = secureStorage,
        deviceBinding = deviceBinding,
        scoreGenerator = scoreGenerator,
        locationAuthorizer = locationAuthorizer,
        locationHandler = locationHandler,
        rootDetectorManager = rootDetectorManager,
        responseGeneration = responseGeneration,
        userPrefs = userPrefs,
    )

    /**
     * Android hands back the same SharedPreferences instance for the same name within a process,
     * so repeated calls share one private "APP_PREFS" file.
     */
    fun getAppPreferences(): SharedPreferences = app.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE)

    fun createPincodePrefs(preferences: SharedPreferences): PincodePrefs = PincodePrefsImpl(preferences = preferences)

    /**
     * The lockout counter keeps its counts in the preferences passed in, so they last as long as
     * that file does.
     */
    fun createDevicePrefs(preferences: SharedPreferences): LockoutPolicy = LockoutCounter(sharedPreferences = preferences)

    /**
     * The mode provider combines the response source with the secure storage to decide the
     * authentication mode.
     */
    fun createPropertiesAuth(
        properties: ResponseSource,
        secureStorage: SecureStorage
    ): AuthenticationModeProvider = AuthenticationModeProvider.DefaultAuthenticationModeProvider(
        mDigipassPops = properties,
        secureStorage = secureStorage
    )

    /**
     * The web handler wraps an existing transaction handler rather than building its own, so both
     * share that handler's state.
     */
    fun createTransactionWebHandler(
        transactionMessageHandler: TransactionMessageHandler,
        secureStorage: com.sydaren.mobile.vasco.storage.SecureStorage
    ): TransactionMessageWebHandler = TransactionMessageWebHandler(
        transactionMessageHandler = transactionMessageHandler,
        secureStorage = secureStorage
    )

    /**
     * Returns the same TransactionMessageHandler unchanged. The three provide methods expose one
     * object, and its state: as itself and as the MessageApi it implements.
     */
    fun provideTransactionMessageHandler(transactionMessageHandler: TransactionMessageHandler): TransactionMessageHandler = transactionMessageHandler

    fun provideTransactionMessageSink(transactionMessageHandler: TransactionMessageHandler): MessageApi = transactionMessageHandler

    fun provideTransactionSink(transactionMessageHandler: TransactionMessageHandler): MessageApi = transactionMessageHandler

    /**
     * No new object is made: the web handler itself is returned as the decoder.
     */
    fun createWebTransactionDecoder(transactionMessageWebHandler: TransactionMessageWebHandler): WebTransactionDecoder = transactionMessageWebHandler

    // Supervisor-style job combined with the given dispatcher
    fun createBackgroundScope(backgroundDispatcher: CoroutineDispatcher): CoroutineScope =
        CoroutineScope(SupervisorJob() + backgroundDispatcher)

    /**
     * Main runs on the UI thread, IO is for blocking I/O, and Default is for CPU-bound work.
     * Callers choose the dispatcher by which getter they use.
     */
    fun getMainDispatcher(): CoroutineDispatcher = Dispatchers.Main
    fun getIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    fun getDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default
    /**
     * The process lifecycle never reaches DESTROYED, so this scope is not cancelled by the
     * lifecycle. It dispatches on Dispatchers.Main.immediate.
     */
    fun createLifecycleScope(): LifecycleCoroutineScope = ProcessLifecycleOwner.get().lifecycle.coroutineScope
    fun getContext(): Context = app
    fun getApplication(): Application = app
    fun getAppVersion(): String = "4.27.0"
    /**
     * getInstance returns the library's shared instance, so every caller reports to the same crash
     * logger.
     */
    fun getCrashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    fun createUserPrefs(preferences: SharedPreferences): UserPrefs = UserPrefsImpl(preferences)
    /**
     * The biometrics handler keeps its state in both the preferences and the secure storage passed
     * in.
     */
    fun createBiometricsHandler(
        context: Context,
        preferences: SharedPreferences,
        secureStorage: SecureStorage
    ): BiometricHandler.BiometricCallbackHandler = BiometricHandlerImpl(
        context = context,
        sharedPrefs = preferences,
        secureStorage = secureStorage
    )

    /**
     * The BLE server runs its coroutines in the given scope, so cancelling that scope stops the
     * server's work.
     */
    fun createPeripheralService(
        permissionCheckStaticWrapper: PermissionCheckStaticWrapper,
        backgroundScope: CoroutineScope,
        contextWrapper: ContextWrapper,
        bluetoothManager: BluetoothManager
    ): BleServiceDiscovery = BlePeripheralServer(
        permissionCheckStaticWrapper = permissionCheckStaticWrapper,
        internalScope = backgroundScope,
        context = contextWrapper,
        bluetoothManager = bluetoothManager
    )

    /**
     * If the system returns null for this service, the non-null cast throws instead of returning
     * null.
     */
    fun createBluetoothManager(contextWrapper: ContextWrapper): BluetoothManager =
        contextWrapper.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

    /**
     * app is first passed through AppContextWrapper.wrap, and that result is then wrapped in a
     * plain ContextWrapper.
     */
    fun createContextWrapper(): ContextWrapper = ContextWrapper(AppContextWrapper.wrap(app))
    /**
     * Returns the companion object itself, not a service instance.
     */
    fun getMessagingService(): MessagingService.Companion = MessagingService.Companion
    fun createPermissionCheckStaticWrapper(): PermissionCheckStaticWrapper = PermissionCheckStaticWrapper()
    fun createSecureStorageWrapper(): SecureStorageWrapper = SecureStorageWrapper()

    /**
     * The cast throws if the system does not return an InputMethodManager.
     */
    fun getInputMethodManager(): InputMethodManager = app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
