/*
 * Shared stateless function that casts its argument to ResultSource and returns
 * ResultMapping.toResult of it; any other argument type throws ClassCastException.
 */
package com.sydaren.mobile.impl;

class ResultMapper5 implements Function1 {
    public static final ResultMapper5 INSTANCE = new ResultMapper5();

    public ResultMapper5() {
    }

    @Override
    public Object invoke(Object obj) {
        return ResultMapping.toResult((ResultSource) obj);
    }
}
