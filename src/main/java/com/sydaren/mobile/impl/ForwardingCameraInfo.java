/*
 * Wraps another CameraSessionConfig, and each method here answers by calling the same method on
 * that wrapped object with the same arguments, returning its result unchanged. A subclass can
 * override chosen methods to alter one answer while the rest keep the wrapped object's behavior.
 * The wrapper keeps no state beyond the single delegate reference, so listener registration,
 * stream configuration and every query act on the delegate.
 */
package com.sydaren.mobile.impl;

import android.graphics.Rect;
import android.util.Range;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * An implementation of {@link CameraSessionConfig} which forwards all methods to a delegate.
 */
public class ForwardingCameraInfo implements CameraSessionConfig {
    /**
     * Set once by the constructor and readable by subclasses and callers; nothing checks it for
     * null, so a null delegate only fails, with NullPointerException, when a method is first
     * called.
     */
    public final CameraSessionConfig mDelegate;

    public ForwardingCameraInfo(CameraSessionConfig delegate) {
        mDelegate = delegate;
    }

    @Override
    public String getCameraId() {
        return mDelegate.getCameraId();
    }

    @Override
    public androidx.lifecycle.t getTorchState() {
        return mDelegate.getTorchState();
    }

    @Override
    public androidx.lifecycle.t getZoomState() {
        return mDelegate.getZoomState();
    }

    @Override
    public Object getCameraConfig() {
        return mDelegate.getCameraConfig();
    }

    @Override
    public androidx.lifecycle.t getCameraState() {
        return mDelegate.getCameraState();
    }

    @Override
    public Set getAvailableKeys() {
        return mDelegate.getAvailableKeys();
    }

    @Override
    public int getSensorOrientation() {
        return mDelegate.getSensorOrientation();
    }

    @Override
    public boolean isLimitedHardware() {
        return mDelegate.isLimitedHardware();
    }

    @Override
    public int getMaxSizeFor(int format) {
        return mDelegate.getMaxSizeFor(format);
    }

    @Override
    public String getImplementationName() {
        return mDelegate.getImplementationName();
    }

    @Override
    public CameraSessionConfig getImplementation() {
        // Returns the delegate's answer rather than this wrapper, so callers asking for the
        // implementation see past this layer.
        return mDelegate.getImplementation();
    }

    @Override
    public CameraInfoAdapter getCameraInfo() {
        return mDelegate.getCameraInfo();
    }

    @Override
    public Rect getCropRect() {
        return mDelegate.getCropRect();
    }

    @Override
    public CameraControl2 getSessionState() {
        return mDelegate.getSessionState();
    }

    @Override
    public List getSizesForClass(int classType) {
        return mDelegate.getSizesForClass(classType);
    }

    @Override
    public List getSizesForFormat(int format) {
        return mDelegate.getSizesForFormat(format);
    }

    @Override
    public SessionSpec getSessionSpec() {
        return mDelegate.getSessionSpec();
    }

    @Override
    public boolean isZslSupported() {
        return mDelegate.isZslSupported();
    }

    @Override
    public List getFpsRangesFor(Range range) {
        return mDelegate.getFpsRangesFor(range);
    }

    @Override
    public List getUseCases() {
        return mDelegate.getUseCases();
    }

    @Override
    public boolean isSessionValid() {
        return mDelegate.isSessionValid();
    }

    @Override
    public Set getCapabilities() {
        return mDelegate.getCapabilities();
    }

    @Override
    public boolean isHighSpeed() {
        return mDelegate.isHighSpeed();
    }

    @Override
    public boolean isInitialized() {
        return mDelegate.isInitialized();
    }

    /**
     * Registration lands in the delegate, not here, so removing the same listener works through
     * either this wrapper or the delegate itself.
     */
    @Override
    public void addSessionListener(Executor executor, SessionCallback listener) {
        mDelegate.addSessionListener(executor, listener);
    }

    @Override
    public void removeListener(SessionCallback listener) {
        mDelegate.removeListener(listener);
    }

    /**
     * The wrapper holds no stream configuration of its own, so the change is applied only to the
     * delegate.
     */
    @Override
    public void applyStreamConfig(SessionOptions sessionModifier) {
        mDelegate.applyStreamConfig(sessionModifier);
    }

    @Override
    public Set getPhysicalIds() {
        return mDelegate.getPhysicalIds();
    }

    @Override
    public int getLensFacing() {
        return mDelegate.getLensFacing();
    }
}
