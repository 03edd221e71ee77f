/*
 * Immutable pair of an Executor and an Android Handler, compared by value with any
 * ExecutorHandlerPair.
 */
package com.sydaren.mobile.impl;

import android.os.Handler;

import java.util.concurrent.Executor;

final class CameraThreadConfig extends ExecutorHandlerPair {
    public final Executor cameraExecutor;
    public final Handler schedulerHandler;

    public CameraThreadConfig(Executor executor, Handler handler) {
        // Both arguments are rejected when null, which lets equals and hashCode use the fields
        // without null checks.
        if (executor == null) {
            throw new NullPointerException(StringLookup.instance.get(5190));
        }
        this.cameraExecutor = executor;
        if (handler == null) {
            throw new NullPointerException(StringLookup.instance.get(5189));
        }
        this.schedulerHandler = handler;
    }

    @Override
    public Executor getExecutor() {
        return this.cameraExecutor;
    }

    @Override
    public Handler getHandler() {
        return this.schedulerHandler;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any ExecutorHandlerPair implementation counts, compared through its getters, so equal
        // pairs of different classes match.
        if (obj instanceof ExecutorHandlerPair) {
            ExecutorHandlerPair executorHandlerPair = (ExecutorHandlerPair) obj;
            if (this.cameraExecutor.equals(executorHandlerPair.getExecutor()) && this.schedulerHandler.equals(executorHandlerPair.getHandler())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The executor hash is XORed with 1000003 and multiplied by it before the handler hash is
        // XORed in, so swapping the two objects usually changes the result.
        return ((this.cameraExecutor.hashCode() ^ 1000003) * 1000003) ^ this.schedulerHandler.hashCode();
    }

    @Override
    public String toString() {
        return "CameraThreadConfig{cameraExecutor=" + this.cameraExecutor + ", schedulerHandler=" + this.schedulerHandler + "}";
    }
}
