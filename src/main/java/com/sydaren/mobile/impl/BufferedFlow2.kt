/*
 * Plain holder pairing an upstream flow with its extra buffer size, overflow policy and coroutine
 * context.
 */
package com.sydaren.mobile.impl

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow

internal class BufferedFlow2<T>(val upstream: Flow<T>, val extraBufferCapacity: Int, val onBufferOverflow: BufferOverflow, val context: CoroutineContext)
