package com.sydaren.mobile.impl;

/**
 * Function implementation that uses {@link GmHelper#convert(GmObject)} to convert its parameter.
 */
class GmConvertFunction implements Consumer3 {

    /**
     * The class is stateless, so one shared instance serves every caller.
     */
    public static final GmConvertFunction INSTANCE = new GmConvertFunction();

    public GmConvertFunction() {
    }

    @Override
    public Object invoke(Object gm) {
        return GmHelper.convert((GmObject) gm);
    }
}
