package com.sydaren.mobile.impl

/**
 * Marks declarations that are **internal** in the SDK.
 */
@ExperimentalApi
@Retention(AnnotationRetention.BINARY)
@Internal
public annotation class LoginOptIn
