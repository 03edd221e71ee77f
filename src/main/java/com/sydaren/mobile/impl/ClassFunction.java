/*
 * Shared stateless function that casts its argument to Class and returns ClassMapping.fromClass of
 * it; any other argument type throws ClassCastException.
 */
package com.sydaren.mobile.impl;

class ClassFunction implements Function1 {
    public static final ClassFunction INSTANCE = new ClassFunction();

    public ClassFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return ClassMapping.fromClass((Class) obj);
    }
}
