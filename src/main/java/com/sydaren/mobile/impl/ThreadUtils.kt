/*
 * Returns the calling thread, typed as Any.
 */
package com.sydaren.mobile.impl

fun currentThread(): Any = Thread.currentThread()
