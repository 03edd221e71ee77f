package com.sydaren.mobile.impl

/** The activation's encrypted storage, under the name some classes inject. */
typealias SecureStorage2 = SecureStorage
