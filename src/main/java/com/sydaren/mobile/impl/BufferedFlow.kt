/*
 * Flow interface that can return a buffered version of itself, with optional context, capacity and
 * overflow policy.
 */
package com.sydaren.mobile.impl

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@FlowMarker
interface BufferedFlow<out T> : Flow<T> {

	fun buffer(
		context: CoroutineContext = EmptyCoroutineContext,
		capacity: Int = -3,
		onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
	): Flow<T>
}
