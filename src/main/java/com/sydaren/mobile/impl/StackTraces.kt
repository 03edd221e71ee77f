/*
 * Shared zero-length stack trace array for use wherever an empty trace is needed.
 */
package com.sydaren.mobile.impl

internal val emptyStackTrace: Array<StackTraceElement> = emptyArray()
