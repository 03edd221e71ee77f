/*
 * Defers work: invoking the thunk passes the stored ComparisonUtil to resolve on
 * ComparisonUtil.Resolver and returns its result.
 */
package com.sydaren.mobile.impl;

class CipherThunk implements NullaryFunction {

    public final ComparisonUtil source;

    public CipherThunk(ComparisonUtil source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return ((ComparisonUtil.Resolver)null).resolve(source);
    }
}
