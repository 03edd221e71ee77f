package com.sydaren.mobile.impl

/** The environment (server settings) the transaction screen runs against. */
interface AppEnvironment
