/*
 * Binds a StateHolder so each invocation resolves the given NameSegment through
 * StateHolder.resolve and returns the result.
 */
package com.sydaren.mobile.impl;

class ProcessorAdapter implements Consumer3 {
    public final StateHolder processor;

    public ProcessorAdapter(StateHolder processor) {
        this.processor = processor;
    }

    @Override
    public Object invoke(Object o) {
        return StateHolder.resolve(this.processor, (NameSegment) o);
    }
}
