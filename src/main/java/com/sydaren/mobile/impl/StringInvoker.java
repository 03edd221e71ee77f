/*
 * Casts its argument to String and returns the result of TextMappers.fromText; a non-String
 * argument throws ClassCastException.
 */
package com.sydaren.mobile.impl;

class StringInvoker implements UnaryFunction {
    public static final StringInvoker INSTANCE = new StringInvoker();

    public StringInvoker() {}

    @Override
    public Object invoke(Object o) {
        return TextMappers.fromText((String) o); 
    }
}
