/*
 * Supplies MainActivity's view model through ViewModelProvider.Factory. create checks the
 * requested class, then builds a StartViewModel from the held dependencies. The Lazy
 * InstanceIdManager and the Realm factory are handed over unresolved, so neither is resolved or
 * opened while the factory builds the model.
 */
package com.sydaren.mobile.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sydaren.mobile.location.LocationHandler
import com.sydaren.mobile.messaging.service.MessagingService
import com.sydaren.mobile.persistence.mananger.InstanceIdManager
import com.sydaren.mobile.ui.start.StartViewModel
import com.sydaren.mobile.vasco.storage.SecureStorage
import dagger.Lazy
import io.realm.Realm

/** Builds MainActivity's [StartViewModel]; the Realm is opened only when the view model asks for it. */
class MainActivityModelFactory(
    private val mainActivityLauncher: MainActivityLauncher,
    private val instanceIdManager: Lazy<InstanceIdManager>,
    private val secureStorage: SecureStorage,
    private val userPrefs: UserPrefs,
    private val locationHandler: LocationHandler,
    private val ltApiConfiguration: LTApiConfiguration,
    private val messagingServiceCompanion: MessagingService.Companion,
    private val realmFactory: () -> Realm
) : ViewModelProvider.Factory {
    /**
     * Once the require passes, StartViewModel is a T, so the unchecked cast cannot fail at run
     * time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for StartViewModel or any of its supertypes, such as ViewModel::class.java. Any
        // other class throws IllegalArgumentException.
        require(modelClass.isAssignableFrom(StartViewModel::class.java)) { "unknown model class $modelClass" }
        // Arguments follow StartViewModel's parameter order, which differs from this factory's
        // own. realmFactory is passed uncalled.
        return StartViewModel(
            mainActivityLauncher, secureStorage, instanceIdManager, realmFactory, userPrefs,
            locationHandler, ltApiConfiguration, messagingServiceCompanion
        ) as T
    }
}
