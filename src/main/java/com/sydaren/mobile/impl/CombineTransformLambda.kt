/*
 * Fits a four-argument transform to the array-based combineInternal. invoke passes the collector,
 * the flows and arrayFactory() to combineInternal, together with a wrapper that unpacks each
 * values array into positions 0 to 3.
 */
package com.sydaren.mobile.impl

/**
 * Combines [flows] into the collector and passes the four latest values to [transform].
 */
class CombineTransformLambda(
    @JvmField public val flows: Array<Flow<Any?>>,
    @JvmField public val transform: suspend FlowCollector<Any?>.(Any?, Any?, Any?, Any?) -> Unit
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        combineInternal(collector, flows, arrayFactory(), CombineArrayTransformLambda(transform))
    }

    class CombineArrayTransformLambda(
        @JvmField public val transform: suspend FlowCollector<Any?>.(Any?, Any?, Any?, Any?) -> Unit
    ) : suspend (FlowCollector<Any?>, Array<Any?>) -> Unit {
        override suspend fun invoke(collector: FlowCollector<Any?>, values: Array<Any?>) {
            // values needs at least four entries; a shorter array throws
            // ArrayIndexOutOfBoundsException, and entries past index 3 are ignored.
            transform(collector, values[0], values[1], values[2], values[3])
        }
    }
}
