/*
 * Provider functions that build identity, crypto, storage and cache components, and each call
 * constructs a new instance. Several outputs feed others. The EncryptedAttributeRepository from
 * provideIdentityCryptoWrapManager is an input to provideIdentityCryptoRepository and
 * provideCryptoStore. The IdentityDumpApi from provideAttributeSource is an input to
 * provideAttributeDumpService. Anyone wiring these by hand must build those inputs first.
 */
package com.sydaren.mobile.impl

import android.content.Context

@TypeMarker2
@Keep2
class IdentityModule  {

    fun provideAttributeSource(
        identityAPI: IdentityService,
        backgroundDispatcher: BackgroundDispatcher,
    ): IdentityDumpApi =
        IdentityTreeRepository(identityAPI, backgroundDispatcher)

    fun provideIdentityCryptoRepository(
        backgroundDispatcher: BackgroundDispatcher,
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

    fun provideIdentityCryptoWrapManager(
        secureCipherManager: CipherProvider,
        backgroundDispatcher: BackgroundDispatcher,
    ): EncryptedAttributeRepository =
        EncryptedAttributeRepository(secureCipherManager, backgroundDispatcher)


    fun provideAttributeDumpService(
        attributeDumpManager: IdentityDumpApi,
        backgroundDispatcher: BackgroundDispatcher,
    ): CachedIdentityRepository =
        AttributeTreeCache(attributeDumpManager, backgroundDispatcher)
}
