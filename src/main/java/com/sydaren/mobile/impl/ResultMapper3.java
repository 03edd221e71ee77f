/*
 * Stateless function that casts its argument to EventPayload and returns EventConverter.convert of
 * it.
 */
package com.sydaren.mobile.impl;

class ResultMapper3 implements SingleArgFunction {

    public static final ResultMapper3 INSTANCE = new ResultMapper3();

    public ResultMapper3() {
    }

    @Override
    public Object invoke(Object eventObject) {
        return EventConverter.convert((EventPayload) eventObject);
    }
}
