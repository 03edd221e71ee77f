package com.sydaren.mobile.impl

/** The app's encrypted key-value storage, under the name some classes inject. */
typealias SecureStorage2 = com.sydaren.mobile.vasco.storage.SecureStorage
