/*
 * Hands the collector, flows and o47.a() to v93.a, with a transform that spreads the first five
 * values of each array into combiner.
 */
package com.sydaren.mobile.impl

/**
 * Combines [flows] and hands the first five latest values to [combiner].
 */
class CombineFlowsSuspend(
	private val flows: Array<w07<Any?>>,
	private val combiner: suspend (y07<Any?>, Any?, Any?, Any?, Any?, Any?) -> Unit
) {

	suspend operator fun invoke(collector: y07<Any?>) {
		return v93.a(
			collector,
			flows,
			o47.a(),
			CombineTransformSuspend(combiner)::invoke
		)
	}

	private class CombineTransformSuspend(
		private val combiner: suspend (y07<Any?>, Any?, Any?, Any?, Any?, Any?) -> Unit
	) {
		/**
		 * values must hold at least five entries, or indexing throws.
		 */
		suspend operator fun invoke(collector: y07<Any?>, values: Array<Any?>) {
			return combiner(collector, values[0], values[1], values[2], values[3], values[4])
		}
	}
}
