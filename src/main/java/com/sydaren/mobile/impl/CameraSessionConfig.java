package com.sydaren.mobile.impl;

import android.graphics.Rect;
import android.util.Range;

import androidx.camera.core.internal.CameraUseCaseAdapter;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public interface CameraSessionConfig extends CameraBase {

    String getCameraId();

    SessionSpec getSessionSpec();

    CameraInfoAdapter getCameraInfo();

    Rect getCropRect();

    default Set getOptionalFeatures() {
        // By default no optional features are reported. The returned set is the shared immutable
        // empty set, so callers must not add to it.
        return Collections.EMPTY_SET;
    }

    Set getCapabilities();

    List getUseCases();

    List getSizesForClass(int format);

    boolean isSessionValid();

    boolean isInitialized();

    void addSessionListener(Executor executor, SessionCallback listener);

    void removeListener(SessionCallback listener);

    List getFpsRangesFor(Range variableFps);

    Set getAvailableKeys();

    Object getCameraConfig();

    boolean isHighSpeed();

    List getSizesForFormat(int format);

    UseCaseConfig buildConfig();

    default boolean isLimitedHardware() {
        // True only when the reported hardware level is exactly 2.
        return getHardwareLevel() == 2;
    }

    default void applyStreamConfig(SessionOptions sessionOptions) {
        CameraUseCaseUtils.applyOptions(sessionOptions);
    }

    /**
     * Checks whether this configuration can support the given use cases.
     *
     * @param useCases      the use cases to check
     * @param sessionParams the parameters the use cases are checked with
     * @return true when the use cases are supported, false otherwise.
     */
    default boolean validateUseCase(UseCaseGroup useCases, SessionParams sessionParams) {
        // 1. every feature of the group has to accept this camera with the given params.
        for (Object feature : useCases.getFeatures()) {
            // Each feature must be a CaptureFeature, or the cast throws.
            CaptureFeature captureFeature = (CaptureFeature) feature;
            if (captureFeature.isSupported(this, sessionParams)) {
                continue;
            }
            Logger4.log(Lookup.Strings.get(4539),
                    captureFeature + Lookup.Strings.get(4540));
            // The first unsupported feature ends the check, and later features are not examined.
            return false;
        }

        try {
            // 2. check the whole combination of use cases.
            CameraUseCaseUtils.checkUseCases(
                    this, sessionParams, false, useCases);

            // Reaching here means the combination check threw nothing.
            return true;

        } catch (IllegalArgumentException | CameraUseCaseAdapter.CameraException e) {

            // Only these two exception types are turned into false. Any other exception from the
            // combination check reaches the caller.
            Logger4.logError(Lookup.Strings.get(4539),
                    Lookup.Strings.get(4541), e);
            return false;
        }
    }

    @Override
    default TagBundle getExtendedConfig() {
        return ((TagBundle.Creator) null).create(getCameraId());
    }

    default CameraSessionConfig getImplementation() {
        // By default the configuration is its own implementation.
        return this;
    }

}
