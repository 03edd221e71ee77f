/*
 * Declares a single suspending run whose result is a nullable Any.
 */
package com.sydaren.mobile.impl

abstract interface SuspendableTask {

    suspend fun run(): Any?
}
