/*
 * Emits every element of values in order; assign values before collecting.
 */
package com.sydaren.mobile.impl

class LongArrayFlow : ValueStream<Long> {
    lateinit var values: LongSpan

    override suspend fun collect(collector: ValueCollector<Long>) {
        for (value in values) collector.emit(value)
    }
}
