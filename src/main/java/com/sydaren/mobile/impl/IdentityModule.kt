/*
 * Each method builds one identity-related object by calling a concrete constructor with the
 * arguments it receives, and returns the result typed as an interface or base type. The methods
 * keep no state, so the order in which objects are built follows only from which return types
 * other methods take as arguments.
 */
package com.sydaren.mobile.impl

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher

@TypeMarker2
@Keep2
class IdentityModule  {

    fun provideAttributeSource(
        identityAPI: IdentityService,
        backgroundDispatcher: CoroutineDispatcher,
    ): IdentityDumpApi =
        IdentityTreeRepository(identityAPI, backgroundDispatcher)

    fun provideIdentityCryptoRepository(
        backgroundDispatcher: CoroutineDispatcher,
        identityCryptoWrapManager: EncryptedAttributeRepository,
        identityAPI: IdentityService,
    ): AttributeUIGenerator =
        IdentityCryptoRepository(backgroundDispatcher, identityCryptoWrapManager, identityAPI)

    fun provideStorage(
        context: Context,
    ): UriProvider =
        FileUriProvider(context)


    fun provideCryptoStore(
        identityCryptoWrapManager: EncryptedAttributeRepository,
    ): SuspendableTask =
        IdentityCryptoWrapAdapter(identityCryptoWrapManager)

    /**
     * This method needs only a cipher provider and a dispatcher. Its result can then be passed to
     * provideIdentityCryptoRepository and provideCryptoStore.
     */
    fun provideIdentityCryptoWrapManager(
        secureCipherManager: CipherProvider,
        backgroundDispatcher: CoroutineDispatcher,
    ): EncryptedAttributeRepository =
        EncryptedAttributeRepository(secureCipherManager, backgroundDispatcher)


    /**
     * Takes an IdentityDumpApi, such as the one provideAttributeSource returns, so that object has
     * to exist first.
     */
    fun provideAttributeDumpService(
        attributeDumpManager: IdentityDumpApi,
        backgroundDispatcher: CoroutineDispatcher,
    ): CachedIdentityRepository =
        AttributeTreeCache(attributeDumpManager, backgroundDispatcher)
}
