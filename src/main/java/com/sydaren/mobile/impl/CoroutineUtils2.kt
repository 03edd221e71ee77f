package com.sydaren.mobile.impl

import kotlinx.coroutines.DispatchException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/** Reports a failure to start a coroutine: unwraps a [DispatchException] to its cause, delivers that cause to [completion]
 *  and rethrows it. */
fun resumeWithException(completion: Continuation<Unit>, exception: Throwable) { val e = (exception as? DispatchException)?.cause ?: exception; completion.resumeWith(Result.failure(e)); throw e }

/** Creates the coroutine for this block with [receiver], routes it through its interceptor and resumes it with `Unit`;
 *  a failure while doing so is reported to [completion]. */
@Suppress("UNCHECKED_CAST")
fun <R> (suspend R.() -> Unit).startCoroutine(receiver: R, completion: Continuation<Unit>) { try { (createCoroutineUnintercepted(receiver, completion) as Continuation<Unit>).intercepted().resumeCancellableWith(Result.success(Unit)) } catch (t: Throwable) { resumeWithException(completion, t) } }

/** Routes this continuation through its interceptor and resumes it with `Unit`; a failure while doing so is reported to
 *  [fatalCompletion]. */
fun Continuation<Unit>.startIntercepted(fatalCompletion: Continuation<Unit>) { try { this.intercepted().resumeCancellableWith(Result.success(Unit)) } catch (t: Throwable) { resumeWithException(fatalCompletion, t) } }
