package com.sydaren.mobile.ui.start

import android.content.Context
import com.sydaren.mobile.error.exceptions.SDKLocalizedException
import com.sydaren.mobile.impl.CallSuper
import com.sydaren.mobile.impl.CoroutineViewModel
import com.sydaren.mobile.impl.DeactivationCompleted
import com.sydaren.mobile.impl.DeactivationFailed
import com.sydaren.mobile.impl.EventLiveData
import com.sydaren.mobile.impl.LTApiConfiguration
import com.sydaren.mobile.impl.LocaleProvider
import com.sydaren.mobile.impl.LocationInfo
import com.sydaren.mobile.impl.LocationListener
import com.sydaren.mobile.impl.MainActivityLauncher
import com.sydaren.mobile.impl.NavigationEvent
import com.sydaren.mobile.impl.ScreenNavigation
import com.sydaren.mobile.impl.SessionStore
import com.sydaren.mobile.impl.UserPrefs
import com.sydaren.mobile.location.LocationHandler
import com.sydaren.mobile.messaging.service.MessagingService
import com.sydaren.mobile.persistence.mananger.InstanceIdManager
import com.sydaren.mobile.ui.common.StartScreenMode
import com.sydaren.mobile.ui.models.ThirdFactorPersistentData
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.SecureStorageUtils
import io.realm.Realm
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivityViewModel(val mainActivityLauncher: MainActivityLauncher,
							private val mSecureStorage: SecureStorage,
							private val instanceIdManager: InstanceIdManager,
							internal val realm: Realm,
							private val userPrefs: UserPrefs,
							val mLocationHandler: LocationHandler,
							private val ltApiConfiguration: LTApiConfiguration,
							private val messagingServiceCompanion: MessagingService.Companion) : CoroutineViewModel(), LocationListener {

	val navigationLiveData = EventLiveData<NavigationEvent>()

	val stateLiveData = EventLiveData<LocationInfo>()

	/**
	 * Deactivates the device and clears the data.
	 */
	fun onPerformAppDeactivationWithSync(context: Context, synced: Boolean): Job {
		// UNDISPATCHED runs the body on the calling thread up to its first suspension before
		// launch returns.
		return launch(start = CoroutineStart.UNDISPATCHED) {
			// Reset Instance Id data.
			instanceIdManager.clearInstanceIdWithDeactivationSync(synced)

			try {
				// Clear current session.
				SessionStore.clearSession(context, false)

				userPrefs.blockingState = 3

				LocaleProvider.reset()

				SecureStorageUtils.clearAndPersist(mSecureStorage)
				ltApiConfiguration.configStore.clear()

				// Records whether this deactivation was synced, the same flag passed to
				// DeactivationCompleted.
				userPrefs.appDeactivated = synced

				// Stop messaging service
				messagingServiceCompanion.stop()

				// Posted only after every clearing step has run; an exception from any of them
				// posts DeactivationFailed instead.
				navigationLiveData.value = DeactivationCompleted(synced)
			} catch (e: Exception) {
				navigationLiveData.value = DeactivationFailed(SDKLocalizedException.fromException(e))
			}
		}
	}

	/**
	 * Clears the session and the secure storage and stores the blocking state, as opposed to
	 * [onPerformAppDeactivationWithSync] which fully deactivates the app.
	 */
	fun onSyncAppBlockingState(context: Context): Job {
		// Unlike deactivation, this path posts no navigation event, whether it succeeds or fails.
		return launch(start = CoroutineStart.UNDISPATCHED) {

			// Reset Instance Id data.
			instanceIdManager.clearInstanceIdWithDeactivationSync(false)

			try {
				// Clear current session.
				SessionStore.clearSession(context, false)

				userPrefs.blockingState = 2

				// Clearing and persisting run together on the storage's own dispatcher.
				withContext(mSecureStorage.dispatcher) {
					mSecureStorage.clear()
					mSecureStorage.persistChanges()
				}
			} catch (e: Exception) {
			}
		}
	}

	override fun onStateChanged(info: LocationInfo) {
		stateLiveData.postValue(info)
	}

	@CallSuper
	override fun onCleared() {
		// Unregistering first stops location callbacks from reaching a cleared ViewModel.
		mLocationHandler.removeListener(this)
		realm.close()

		super.onCleared()
	}

	fun stopLocationTracking() {
		mLocationHandler.removeListener(this)
	}

	fun showStartScreen() {
		// Every mode other than NOT_ACTIVATED leads to the main screen.
		when (mainActivityLauncher.getStartScreenMode()) {
			StartScreenMode.NOT_ACTIVATED -> {
				navigationLiveData.postValue(ScreenNavigation(MainScreenAction.SHOW_ACTIVATION_SCREEN))
			}
			else -> {
				navigationLiveData.postValue(ScreenNavigation(MainScreenAction.SHOW_MAIN_SCREEN))
			}
		}
	}

	/**
	 * Requests navigation to the main screen.
	 */
	fun showMainScreen() {
		navigationLiveData.postValue(ScreenNavigation(MainScreenAction.SHOW_MAIN_SCREEN))
	}

	/**
	 * Is third factor configured
	 */
	fun isThirdFactorConfigured(): Boolean {
		// Both must hold, and the third-factor data is only loaded when partial mode is true.
		return SecureStorageUtils.isAssociationInPartialMode(mSecureStorage) &&
				ThirdFactorPersistentData.load(mSecureStorage) != null
	}

	/**
	 * Main screen action
	 */
	enum class MainScreenAction {
		SHOW_MAIN_SCREEN,
		SHOW_ACTIVATION_SCREEN
	}
}
