/*
 * Stateless singleton function that casts its argument to TypeVariable and returns
 * TypeVariables.upperBound of it; any other argument throws ClassCastException.
 */
package com.sydaren.mobile.impl;

import java.lang.reflect.TypeVariable;

class TypeVariableResolver implements Consumer3 {
    public static final TypeVariableResolver INSTANCE = new TypeVariableResolver();

    public TypeVariableResolver() {
    }

    @Override
    public Object invoke(Object obj) {
        return TypeVariables.upperBound((TypeVariable) obj);
    }
}
