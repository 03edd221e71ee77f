/*
 * Base processor: process forwards input to processWithOptions with null options; subclasses also
 * implement reset.
 */
package com.sydaren.mobile.impl

abstract class AbstractProcessor<I> {

    open fun process(input: Any?) {
        processWithOptions(input, null)
    }

    abstract fun processWithOptions(input: Any?, options: androidx.core.app.ActivityOptionsCompat?)
    abstract fun reset()
}
