/*
 * Passes each input and its options straight to a delegate assigned after construction; reset
 * always throws UnsupportedOperationException.
 */
package com.sydaren.mobile.impl

@Keep2
class ForwardingTransformer<I, O> : AbstractProcessor<I>() {
    lateinit var delegate: ProcessorHandle

    override fun processWithOptions(input: I, options: ProcessOptions) {
        delegate.process(input, options)
    }

    override fun reset() {
        throw UnsupportedOperationException(StringPool.Table.get(28077))
    }
}
