/*
 * Stateless shared function that casts its argument to ClassId2 and returns
 * ClassIdResolver.Resolver.toDescriptor's result.
 */
package com.sydaren.mobile.impl;

class ResultMapper4 implements Consumer3 {
    public static final ResultMapper4 INSTANCE = new ResultMapper4();

    public ResultMapper4() {
    }

    @Override
    public Object invoke(Object o) {
        return ClassIdResolver.Resolver.toDescriptor((ClassId2) o);
    }
}
