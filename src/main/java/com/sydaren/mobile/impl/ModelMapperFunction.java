/*
 * Stateless function shared through INSTANCE; invoke casts its argument to ModelInput and returns
 * ModelConverter.convert of it.
 */
package com.sydaren.mobile.impl;

class ModelMapperFunction implements Consumer3 {
    public static final ModelMapperFunction INSTANCE = new ModelMapperFunction();

    public ModelMapperFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return ModelConverter.convert((ModelInput) obj);
    }
}
