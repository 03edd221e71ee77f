package com.sydaren.mobile.ui.start

import android.content.Context
import com.sydaren.mobile.error.exceptions.SDKLocalizedException
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.impl.EventLiveData
import com.sydaren.mobile.impl.LTApiConfiguration
import com.sydaren.mobile.impl.LanguageManager
import com.sydaren.mobile.impl.LocationInfo
import com.sydaren.mobile.impl.LocationListener
import com.sydaren.mobile.impl.MainActivityLauncher
import com.sydaren.mobile.impl.UserPrefs
import com.sydaren.mobile.location.LocationHandler
import com.sydaren.mobile.messaging.service.MessagingService
import com.sydaren.mobile.persistence.mananger.InstanceIdManager
import com.sydaren.mobile.ui.common.StartScreenMode
import com.sydaren.mobile.ui.models.ThirdFactorPersistentData
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.clearAndPersist
import com.sydaren.mobile.vasco.storage.isAssociationInPartialMode
import dagger.Lazy
import io.realm.Realm
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StartViewModel(val mainActivityLauncher: MainActivityLauncher,
							private val mSecureStorage: SecureStorage,
							private val instanceIdManager: Lazy<InstanceIdManager>,
							private val realmFactory: () -> Realm,
							private val userPrefs: UserPrefs,
							val mLocationHandler: LocationHandler,
							private val ltApiConfiguration: LTApiConfiguration,
							private val messagingServiceCompanion: MessagingService.Companion) : ViewModel(), LocationListener {

	/** Opened on first use only: the deactivation is the only path that needs it. */
	private val realmLazy = lazy(realmFactory)
	internal val realm: Realm by realmLazy

	/** Which screen the activity shows, and the results of a deactivation. */
	val state = EventLiveData<StartState>()

	val locationInfo = EventLiveData<LocationInfo>()

	/**
	 * Deactivates the device and clears the data.
	 */
	fun onSyncCompleted(context: Context, synced: Boolean): Job {
		// UNDISPATCHED runs the body on the calling thread up to its first suspension before
		// launch returns.
		return viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) {
			// Reset Instance Id data.
			instanceIdManager.get().clearInstanceIdWithDeactivationSync(synced)

			try {
				// Clear current session.
				ltApiConfiguration.networkSession.resetSession()

				userPrefs.blockingState = 3

				LanguageManager.clearStoredLanguage()

				mSecureStorage.clearAndPersist()
				ltApiConfiguration.networkSession.transientContext.reset()

				// Records whether this deactivation was synced, the same flag passed to
				// DeactivationCompleted.
				userPrefs.appDeactivated = synced

				// Stop messaging service
				messagingServiceCompanion.deleteFirebaseToken()

				// Posted only after every clearing step has run; an exception from any of them
				// posts ErrorState instead.
				state.value = SyncedState(synced)
			} catch (e: Exception) {
				state.value = ErrorState(SDKLocalizedException.wrap(e))
			}
		}
	}

	/**
	 * Clears the session and the secure storage and stores the blocking state, as opposed to
	 * [onPerformAppDeactivationWithSync] which fully deactivates the app.
	 */
	fun clearSession(context: Context): Job {
		// Unlike deactivation, this path posts no navigation event, whether it succeeds or fails.
		return viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) {

			// Reset Instance Id data.
			instanceIdManager.get().clearInstanceIdWithDeactivationSync(false)

			try {
				// Clear current session.
				ltApiConfiguration.networkSession.resetSession()

				userPrefs.blockingState = 2

				// Clearing and persisting run together on the storage's own dispatcher.
				withContext(mSecureStorage.dispatcher) {
					mSecureStorage.clear()
					mSecureStorage.persist()
				}
			} catch (e: Exception) {
			}
		}
	}

	override fun onStateChanged(info: LocationInfo) {
		locationInfo.postValue(info)
	}

	@CallSuper
	override fun onCleared() {
		// Unregistering first stops location callbacks from reaching a cleared ViewModel.
		mLocationHandler.removeListener(this)
		if (realmLazy.isInitialized()) realm.close()

		super.onCleared()
	}

	fun stopLocationTracking() {
		mLocationHandler.removeListener(this)
	}

	/** Starts following the location for the side menu's location header. */
	fun onResumed() {
		mLocationHandler.addListener(this)
	}

	/** Shows the start screen again, for the activation state as it is now. */
	fun onMenuRefresh() = resetState()

	fun resetState() {
		// Every mode other than NOT_ACTIVATED leads to the main screen.
		when (mainActivityLauncher.getStartScreenMode()) {
			StartScreenMode.NOT_ACTIVATED -> {
				state.postValue(MainScreenState(MainScreenMode.SHOW_ACTIVATION_SCREEN))
			}
			else -> {
				state.postValue(MainScreenState(MainScreenMode.SHOW_MAIN_SCREEN))
			}
		}
	}

	/**
	 * Requests navigation to the main screen.
	 */
	fun showMainScreen() {
		state.postValue(MainScreenState(MainScreenMode.SHOW_MAIN_SCREEN))
	}

	/**
	 * Whether an activation waits for its third factor: then the login flow opens at once
	 */
	fun shouldEnableLoginFlow(): Boolean {
		// Both must hold, and the third-factor data is only loaded when partial mode is true.
		return mSecureStorage.isAssociationInPartialMode &&
				ThirdFactorPersistentData.loadFromStorage(mSecureStorage) != null
	}

	/**
	 * The screen the activity shows
	 */
	enum class MainScreenMode {
		SHOW_MAIN_SCREEN,
		SHOW_ACTIVATION_SCREEN
	}
}
