/*
 * Suspending step whose only effect is to invoke the host's finish callback.
 */
package com.sydaren.mobile.impl

private class CollectSliderValue constructor(private val host: ContentScope) {

	suspend fun createCoroutine(scope: TaskScope, thumbIndex: Float) {
		host.finishCallback().invoke()
	}
}
