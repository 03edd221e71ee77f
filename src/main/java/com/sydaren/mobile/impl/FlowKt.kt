/*
 * empty and nullReturning return the same NullProvider singleton, and combineWith passes the
 * receiver and then other to StreamCombiner.
 */
package com.sydaren.mobile.impl

public fun empty(): NullaryFunction<Void?> = nullReturning()

public fun nullReturning(): NullaryFunction<Void?> = NullProvider

public fun <T1, T2, R> DataStream<T1>.combineWith(
    other: DataStream<T2>,
    transform: StreamTransform<T1, T2, R>,
): DataStream<R> = StreamCombiner.combine(this, other, transform)
