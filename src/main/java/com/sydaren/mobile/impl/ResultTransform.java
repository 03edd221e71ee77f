/*
 * Stateless function object that casts its argument to TypeBase and maps it with
 * ResultMapper.transform; INSTANCE is a shared instance.
 */
package com.sydaren.mobile.impl;

class ResultTransform implements Consumer3 {
    public static final ResultTransform INSTANCE = new ResultTransform();

    public ResultTransform() {
    }

    @Override
    public Object invoke(Object obj) {
        return ResultMapper.transform((TypeBase) obj);
    }
}
