/*
 * Stateless function object that casts its argument to BuiltinDescriptor and returns
 * BuiltinDescriptors.map of it; INSTANCE is the shared instance.
 */
package com.sydaren.mobile.impl;

class SharedMapper implements fl7 {
    public static final SharedMapper INSTANCE = new SharedMapper();

    public SharedMapper() {
    }

    @Override
    public Object invoke(Object builtinDescriptor) {
        return BuiltinDescriptors.map((BuiltinDescriptor) builtinDescriptor);
    }
}
