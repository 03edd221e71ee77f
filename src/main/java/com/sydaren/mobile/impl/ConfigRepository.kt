package com.sydaren.mobile.impl

/** The store of the app's session and server settings that the activation steps are handed. */
interface ConfigRepository
