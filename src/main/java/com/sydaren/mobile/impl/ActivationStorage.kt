package com.sydaren.mobile.impl

import com.sydaren.mobile.vasco.storage.SecureStorage
import kotlinx.coroutines.CoroutineDispatcher

/** The secure storage of an activation: the app's [SecureStorage] under the name the activation steps use. */
open class ActivationStorage(store: KeyValueStore, dispatcher: CoroutineDispatcher) : SecureStorage(store, dispatcher)
