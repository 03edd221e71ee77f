/*
 * MutableLiveData subclass whose overrides only forward to the superclass. set is an alias for
 * setValue, so like setValue it must be called on the main thread.
 */
package com.sydaren.mobile.impl;

public class MutableLiveState<T> extends androidx.lifecycle.MutableLiveData<T> {
    public MutableLiveState() {
    }

    public MutableLiveState(T t) {
        super(t);
    }

    @Override
    public void setValue(T t) {
        super.setValue(t);
    }

    public void set(T t) {
        setValue(t);
    }

    @Override
    public void postValue(T t) {
        super.postValue(t);
    }
}
