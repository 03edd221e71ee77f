/*
 * Dagger module that gives the component a single MainActivityModelFactory built from its injected
 * dependencies. The instance-id manager and Realm configuration come in as Lazy, so they are only
 * resolved when the factory or its Realm lambda asks for them.
 */
package com.sydaren.mobile.di

import com.sydaren.mobile.impl.LTApiConfiguration
import com.sydaren.mobile.impl.MainActivityLauncher
import com.sydaren.mobile.impl.MainActivityModelFactory
import dagger.Lazy
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import com.sydaren.mobile.impl.UserPrefs
import com.sydaren.mobile.location.LocationHandler
import com.sydaren.mobile.messaging.service.MessagingService
import com.sydaren.mobile.persistence.mananger.InstanceIdManager
import com.sydaren.mobile.vasco.storage.SecureStorage
import io.realm.Realm
import io.realm.RealmConfiguration

@Module
class ViewModelModule {

    /**
     * Constructor arguments are passed by position in a different order from these parameters, so
     * moving either list changes what gets wired. The trailing lambda calls Realm.getInstance each
     * time it runs, and the configuration is resolved on its first use.
     */
    @Singleton
    @Provides
    fun provideMainActivityModelFactory(
            secureStorage: SecureStorage,
            mainActivityLauncher: MainActivityLauncher,
            locationHandler: LocationHandler,
            userPrefs: UserPrefs,
            instanceIdManager: Lazy<InstanceIdManager>,
            ltApiConfiguration: LTApiConfiguration,
            realmConfig: Lazy<RealmConfiguration>,
            messagingServiceCompanion: MessagingService.Companion
    ): MainActivityModelFactory = MainActivityModelFactory(
            mainActivityLauncher,
            instanceIdManager,
            secureStorage,
            userPrefs,
            locationHandler,
            ltApiConfiguration,
            messagingServiceCompanion
    ) {Realm.getInstance(realmConfig.get())}
}
