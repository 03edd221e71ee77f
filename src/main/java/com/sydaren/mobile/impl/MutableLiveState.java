package com.sydaren.mobile.impl;

/**
 * The overrides only forward to super and add no behaviour.
 */
public class MutableLiveState<T> extends androidx.lifecycle.t<T> {
    public MutableLiveState() {
    }

    public MutableLiveState(T t) {
        super(t);
    }

    @Override
    public void p(T t) {
        super.p(t);
    }

    @Override
    public void n(T t) {
        super.n(t);
    }
}
