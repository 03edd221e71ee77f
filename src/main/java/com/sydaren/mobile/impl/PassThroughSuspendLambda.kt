/*
 * Suspending identity function: it returns its argument unchanged and never suspends.
 */
package com.sydaren.mobile.impl

internal suspend fun passThroughSuspendLambda(value: Any?): Any? = value
