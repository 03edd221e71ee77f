/*
 * Asynchronous result holder: callers attach success and error callbacks, optionally on a chosen
 * Executor, or take the result as a Guava ListenableFuture.
 */
package com.sydaren.mobile.impl;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public interface FutureSource<T>
{
    interface Callback2<T>
    {
        void onSuccess(T handshake);
        void onError(Throwable cause);
    }

    void addCallback(Callback2<T> cb);

    void addCallbackOn(Executor exec, Callback2<T> cb);

    ListenableFuture toFuture();
}
