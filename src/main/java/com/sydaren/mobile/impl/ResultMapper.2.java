/*
 * Casts each input to ProtoTypes.RawResult and returns ResultConverter's result. INSTANCE is a
 * shared instance.
 */
package com.sydaren.mobile.impl;

class ResultMapper implements Consumer3 {
    public static final ResultMapper INSTANCE = new ResultMapper();

    public ResultMapper() {

    }
    @Override
    public Object invoke(Object input) {
        return ResultConverter.convert((ProtoTypes.RawResult)input);
    }
}
