/*
 * Immutable value pairing an Executor with an Android Handler; create builds the
 * AutoValue-generated subclass, which supplies equals, hashCode and toString.
 */
package com.sydaren.mobile.impl;

import android.os.Handler;

import com.google.auto.value.AutoValue;

import java.util.concurrent.Executor;

@AutoValue
public abstract class ExecutorHandlerPair {
    public abstract Executor executor();

    public abstract Handler handler();

    public static ExecutorHandlerPair create(Executor executor, Handler handler) {
        return new AutoValue_ExecutorHandlerPair(executor, handler);
    }
}
