/*
 * Stateless function shared through INSTANCE that casts its one argument to ExtractionSource and
 * returns ExtractorSupport.extract for it.
 */
package com.sydaren.mobile.impl;

class ExtractorFunction implements Consumer3 {
    public static final ExtractorFunction INSTANCE = new ExtractorFunction();

    public ExtractorFunction() {
    }

    @Override
    public Object invoke(Object args) {
        return ExtractorSupport.extract((ExtractionSource) args);
    }
}
