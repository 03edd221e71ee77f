/*
 * Wraps a ResultTarget as a Consumer3. invoke casts its argument to a listener item, so an
 * argument of another type throws ClassCastException, and returns EventHandler.mapResult for the
 * target and item.
 */
package com.sydaren.mobile.impl;

class ResultMapper implements Consumer3 {
    public final ResultTarget target;

    public ResultMapper(ResultTarget target) {
        this.target = target;

    }

    @Override
    public Object invoke(Object listenerItem) {
        return EventHandler.mapResult(target, (ListenerRegistry.Entry.ListenerItem) listenerItem);
    }
}
