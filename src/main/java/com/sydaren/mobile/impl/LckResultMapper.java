/*
 * Adapts ResultMapper.map to Consumer3 through one shared instance that casts its argument to
 * TypeBase.
 */
package com.sydaren.mobile.impl;

class LckResultMapper implements Consumer3 {
    public static final LckResultMapper instance = new LckResultMapper();

    public LckResultMapper() {
    }

    @Override
    public Object invoke(Object obj) {
        return ResultMapper.map((TypeBase) obj);
    }
}
