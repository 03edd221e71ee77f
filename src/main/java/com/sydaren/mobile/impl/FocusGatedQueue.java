package com.sydaren.mobile.impl;

/**
 * Only enqueues frames whose auto-focus, auto-exposure and white balance have settled;
 * any other frame is handed straight to the remove callback.
 */
public final class FocusGatedQueue extends ArrayFrameBuffer<androidx.camera.core.o> {

    public FocusGatedQueue(int capacity, FrameBuffer.RemoveCallback overflowStrategy) {
        super(capacity, overflowStrategy);
    }

    @Override
    public void enqueue(androidx.camera.core.o frame) {
        // Unsettled frames go to the remove callback, so every rejected frame is still reported.
        if (isFocusConverged(frame.E0())) {
            super.enqueue(frame);
        } else {
            removeCallback.onRemove(frame);
        }
    }

    public final boolean isFocusConverged(CaptureMetadata metadata) {
        TimestampedInfo adapted = ViewModelAdapter.asCellModel(metadata);
        // Missing metadata counts as not settled.
        if (adapted == null) return false;
        // Both locked and passive focus count as focused.
        if (adapted.getAfState() != InfoEnums.AfState.LOCKED_FOCUSED
                && adapted.getAfState() != InfoEnums.AfState.PASSIVE_FOCUSED) return false;
        if (adapted.getAeState() != InfoEnums.AeState.CONVERGED) return false;
        return adapted.getAwbState() == InfoEnums.AwbState.CONVERGED;
    }
}
