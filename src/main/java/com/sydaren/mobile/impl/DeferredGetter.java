/*
 * Defers ScriptTarget.compute on the captured host until invoke, and recomputes it on every call.
 */
package com.sydaren.mobile.impl;

class DeferredGetter implements NullaryFunction {

    public final ScriptTarget host;

    public DeferredGetter(ScriptTarget e) {
        host = e;
    }

    @Override
    public Object invoke() {
        return ScriptTarget.compute(host);
    }
}
