/*
 * Shared stateless function that casts its argument to a declaration descriptor and returns
 * DescriptorMapping's mapping of it.
 */
package com.sydaren.mobile.impl;

class SingletonInvoker implements Consumer3 {
    public static final SingletonInvoker INSTANCE = new SingletonInvoker();

    public SingletonInvoker() {}

    @Override
    public Object invoke(Object value) {
        return DescriptorMapping.map((DeclarationDescriptor) value);
    }
}
