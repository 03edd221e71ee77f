/*
 * Binds a RequestProcessor and a SessionHolder so that a later invoke call passes both to
 * RequestProcessor.process, together with its argument cast to ItemStore.
 */
package com.sydaren.mobile.impl;

class BoundInvoker2 implements Consumer3 {

    public final SessionHolder argument;
    public final RequestProcessor owner;

    public BoundInvoker2(RequestProcessor owner, SessionHolder argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object invoke(Object mset) {
        return RequestProcessor.process(owner, argument, (ItemStore) mset);
    }

}
