/*
 * Wraps SingleSubject with a create factory that turns duplicate filtering off. succeed and fail
 * forward a value or an error to emitValue and emitError.
 */
package com.sydaren.mobile.impl;

public class SingleValueSubject<T> extends SingleSubject<T> {

    public SingleValueSubject(Object value, boolean filterDuplicate) {
        super(value, filterDuplicate);
    }

    public static SingleValueSubject create(Object defaultValue) {
        return new SingleValueSubject<>(defaultValue, false);
    }

    public void fail(Throwable error) {
        emitError(error);
    }

    public void succeed(Object data) {
        emitValue(data);
    }

}
