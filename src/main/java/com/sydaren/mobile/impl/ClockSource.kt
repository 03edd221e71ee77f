/*
 * Single-method interface that supplies a current time in milliseconds, usable as a lambda.
 */
package com.sydaren.mobile.impl

@StableContract
@FunctionalContract
internal fun interface ClockSource {
    fun timeMillis(): Long
}
