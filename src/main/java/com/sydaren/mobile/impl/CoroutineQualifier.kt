package com.sydaren.mobile.impl

/** Marks an injected dispatcher or scope that the app graph picks by role (main, background). */
@Retention(AnnotationRetention.BINARY)
annotation class CoroutineQualifier
