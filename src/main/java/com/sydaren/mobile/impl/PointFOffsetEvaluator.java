/*
 * Interpolates between the start and end PointF of a ValueContext by its progress, then shifts the
 * point by this provider's own start value.
 */
package com.sydaren.mobile.impl;

import android.graphics.PointF;

public class PointFOffsetEvaluator extends ValueProvider<PointF> {

    public PointF result;

    /**
     * Throws IllegalArgumentException, with a message looked up in StringTable, when no start
     * value has been set.
     */
    public PointF getStartValue(ValueContext context) {
        if (this.startValue != null) {
            return (PointF) this.startValue;
        } else {
            throw new IllegalArgumentException(StringTable.StringLookup.b(22676));
        }
    }

    /**
     * Writes into the result field and returns it, so every call hands back the same instance.
     * result is never created here and must be set before evaluate runs.
     */
    @Override
    public final PointF evaluate(ValueContext context) {
        PointF start = (PointF) context.getStart();
        PointF end = (PointF) context.getEnd();

        result.set(PathGeometry.lerp(start.x, end.x, context.getProgress()),
                PathGeometry.lerp(start.y, end.y, context.getProgress()));
        PointF offset = this.getStartValue(context);
        result.offset(offset.x, offset.y);
        return result;
    }
}
