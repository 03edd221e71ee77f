/*
 * Creates a new ThreadLocal whose value starts as null on every thread.
 */
package com.sydaren.mobile.impl

internal fun <T> createThreadLocal(name: ThreadLocalName): ThreadLocal<T> = ThreadLocal()
