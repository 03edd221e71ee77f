/*
 * Process-wide holder of a single androidx.camera.core.impl.w value, kept in a SingleValueSubject
 * created from cameraConfig. setCamera pushes a new value and getCamera blocks on the subject's
 * future to read it. addListener registers callbacks that run on the given executor; a failure
 * reaches only the log, not the listener.
 */
package com.sydaren.mobile.impl;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class CameraProvider {
    public static final androidx.camera.core.impl.w cameraConfig = androidx.camera.core.impl.w.b();

    /**
     * Shared instance; getInstance returns this same object on every call.
     */
    public static final CameraProvider INSTANCE = new CameraProvider();

    public static CameraProvider getInstance() {
        return INSTANCE;
    }

    public final SingleValueSubject cameraFuture = SingleValueSubject.create(cameraConfig);

    public androidx.camera.core.impl.w getCamera() {
        try {
            // get() blocks the calling thread until the future completes.
            return (androidx.camera.core.impl.w) cameraFuture.getFuture().get();
        } catch (ExecutionException | InterruptedException e) {
            // Both checked failures are rethrown as an AssertionError carrying the cause, so
            // callers need no throws clause.
            throw new AssertionError(StringTable.StringLookup.get(43492), e);
        }
    }

    public void addListener(Executor executor, ConfigurationListener listener) {
        cameraFuture.addObserver(executor, new ListenerAdapter<>(listener));
    }


    public void setCamera(androidx.camera.core.impl.w cameraLayer) {
        cameraFuture.setState(cameraLayer);
    }

    /**
     * Bridges FutureSource callbacks to a ConfigurationListener: results are forwarded unchanged,
     * and errors go to Logger4 instead of the listener.
     */
    public static class ListenerAdapter<T> implements FutureSource.Callback2<T> {
        public final ConfigurationListener consumer;

        public ListenerAdapter(ConfigurationListener consumer) {
            this.consumer = consumer;
        }

        @Override
        public void onSuccess(T result) {
            consumer.accept(result);
        }

        @Override
        public void onError(Throwable throwable) {
            Logger4.log(StringTable.StringLookup.get(6836), StringTable.StringLookup.get(6837), throwable);
        }
    }
}
