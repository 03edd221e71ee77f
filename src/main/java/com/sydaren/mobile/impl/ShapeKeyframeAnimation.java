/*
 * Produces the Size2D value at a point inside one keyframe span of a list-backed animation. When
 * valueCallback is set and returns non-null, its result wins. Otherwise width and height are each
 * blended between the span's start and end values by PathGeometry.lerp.
 */
package com.sydaren.mobile.impl;

import java.util.List;

public class ShapeKeyframeAnimation extends ListBackedAdapter<Size2D> {
    /**
     * This one instance is returned by every fallback getValue call, so the next call overwrites
     * an earlier result and callers must copy it to keep it.
     */
    public final Size2D reusableShape = new Size2D();

    public ShapeKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    @Override
    public Size2D getValue(AnimationKeyframe startOfSpan, float progress) {
        // A span missing either end value cannot be blended, so it fails here before the callback
        // is consulted.
        if (startOfSpan.startValue == null || startOfSpan.endValue == null) {
            throw new IllegalStateException(dch.aa.b(8524));
        }

        Size2D startShape = (Size2D) startOfSpan.startValue;
        Size2D endShape = (Size2D) startOfSpan.endValue;
        // The callback gets both frame bounds, both shapes, the given progress and the linear and
        // interpolated progress; a null return falls through to the blend.
        if (valueCallback != null) {
            Size2D valueInternal =
                    (Size2D) valueCallback.compute(
                            startOfSpan.startFrame,
                            startOfSpan.endFrame,
                            startShape,
                            endShape,
                            progress,
                            getLinearProgress(),
                            getInterpolatedProgress());
            if (valueInternal != null) {
                return valueInternal;
            }
        }

        reusableShape.setSize(
                PathGeometry.lerp(startShape.getWidth(), endShape.getWidth(), progress),
                PathGeometry.lerp(startShape.getHeight(), endShape.getHeight(), progress));
        return reusableShape;
    }
}
