/*
 * Shared stateless function that casts its argument to Descriptor and returns
 * DescriptorMapping.map of it; any other argument type throws ClassCastException.
 */
package com.sydaren.mobile.impl;

class ConversionFunction implements Function1 {
    public static final ConversionFunction INSTANCE = new ConversionFunction();

    public ConversionFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return DescriptorMapping.map((Descriptor) obj);
    }
}
