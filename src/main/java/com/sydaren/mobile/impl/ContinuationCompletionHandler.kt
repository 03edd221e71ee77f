/*
 * Adapts a BiFunction completion callback to a coroutine continuation: apply forwards to complete,
 * which resumes cont with the result or the exception.
 */
package com.sydaren.mobile.impl

import java.util.concurrent.CompletionException
import java.util.function.BiFunction
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

private class ContinuationCompletionHandler<T> : BiFunction<T, Throwable?, Unit> {

	@Volatile
	@JvmField
	var cont: Continuation<T>? = null

	fun complete(result: T, exception: Throwable?) {
		// Does nothing while cont has not been set.
		val continuation = cont ?: return
		if (exception == null) {
			continuation.resume(result)
			return
		}

		// A CompletionException is unwrapped to its cause when it has one
		continuation.resumeWithException(
			(exception as? CompletionException)
				?.cause
				?: exception
		)
	}

	override fun apply(t: T, u: Throwable?) {
		complete(t, u)
	}

}
