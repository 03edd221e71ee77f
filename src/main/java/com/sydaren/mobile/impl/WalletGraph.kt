package com.sydaren.mobile.impl

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The wallet's part of the app graph: its identity API, attribute tree and attribute rows,
 * built by [IdentityModule] over the app's API configuration; the app graph adds
 * [viewModelProviders] to its view model factory.
 */
internal class WalletGraph(
    baseUrl: String,
    apiConfiguration: ApiConfiguration,
    private val context: Context,
    private val preferences: SharedPreferences,
    private val transactionsRepository: TransactionsRepository,
    private val sessionHost: AppBlockedHost,
    eventTracker: EventTracker,
    private val backgroundDispatcher: CoroutineDispatcher,
) {
    private val module = IdentityModule()
    private val attributeRepository =
        module.provideIdentityCryptoWrapManager(CipherOperations(backgroundDispatcher, eventTracker), backgroundDispatcher)
    val identityService: IdentityService =
        MobileApiImpl(baseUrl, apiConfiguration, backgroundDispatcher, module.provideCryptoStore(attributeRepository))
    val attributeSource = module.provideAttributeSource(identityService, backgroundDispatcher)
    val attributeRows = module.provideIdentityCryptoRepository(backgroundDispatcher, attributeRepository, identityService)
    val attributeTree = module.provideAttributeDumpService(attributeSource, backgroundDispatcher)

    val viewModelProviders: Map<Class<out ViewModel?>?, Provider<ViewModel>> = mapOf(
        IdentityAttributesViewModel::class.java to Provider {
            IdentityAttributesViewModel(
                attributeSource, attributeRows, attributeTree, transactionsRepository, identityService, sessionHost,
                backgroundDispatcher, preferences, ContextWrapper(context),
            )
        },
        SharingHistoryViewModel::class.java to Provider {
            SharingHistoryViewModel(ContextWrapper(context), identityService, attributeRows, sessionHost, backgroundDispatcher)
        },
        SharingDetailViewModel::class.java to Provider { SharingDetailViewModel(backgroundDispatcher, identityService, sessionHost) },
    )
}
