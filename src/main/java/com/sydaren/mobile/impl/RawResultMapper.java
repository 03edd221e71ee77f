/*
 * Adapts ResultConverter.convert to Consumer3 by casting each input to ProtoTypes.RawResult;
 * INSTANCE gives a shared mapper.
 */
package com.sydaren.mobile.impl;

class RawResultMapper implements Consumer3 {
    public static final RawResultMapper INSTANCE = new RawResultMapper();

    public RawResultMapper() {

    }
    @Override
    public Object invoke(Object input) {
        return ResultConverter.convert((ProtoTypes.RawResult)input);
    }
}
