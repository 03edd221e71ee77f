package com.sydaren.mobile.impl

import kotlinx.coroutines.CoroutineScope

/** Marks an injected dispatcher or scope that the app graph picks by role (main, background). */
@Retention(AnnotationRetention.BINARY)
annotation class CoroutineQualifier

/** The application-wide background scope, which outlives screens. */
typealias AppCoroutineScope = CoroutineScope
