/*
 * Stateless shared function that casts its argument to ModuleDescriptor, throwing
 * ClassCastException otherwise, and returns CompositePackageFragmentProvider.create's result.
 */
package com.sydaren.mobile.impl;

class MappingAdapter implements Consumer3 {
    public static final MappingAdapter INSTANCE = new MappingAdapter();

    public MappingAdapter() {
    }

    @Override
    public Object invoke(Object o) {
        return CompositePackageFragmentProvider.create((ModuleDescriptor) o);
    }
}
