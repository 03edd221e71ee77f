/*
 * Emits each value by calling target.s() then target.p(value) inside qt1.j on the combined
 * context.
 */
package com.sydaren.mobile.impl

import kotlin.coroutines.CoroutineContext

class ContextEmitter<T>(var target: a94, context: CoroutineContext) :
	h4b<T> {

	private val context: CoroutineContext =
		context + jh5.c().P0()

	override suspend fun emit(value: T) {
		qt1.j(context) {
			target.s()
			target.p(value)
		}
	}

}
