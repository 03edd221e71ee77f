/*
 * Maps animation progress through a piecewise-linear curve given by the parallel xValues and
 * yValues tables, clamping to exactly 0 and 1 outside the open range.
 */
package com.sydaren.mobile.impl;

import android.view.animation.Interpolator;

@ApiLevelMarker
public class PiecewiseInterpolator implements Interpolator {

    public float[] xValues;
    public float[] yValues;

    @Override
    public float getInterpolation(float input) {
        if (input <= 0.0F) {
            return 0.0F;
        } else if (input >= 1.0F) {
            return 1.0F;
        }
        int min = 0;
        int max = this.xValues.length - 1;

        // Binary search for the segment containing the input
        while (max - min > 1) {
            int mid = (min + max) / 2;
            // For ascending xValues running from 0 to 1, the search keeps xValues[min] <= input <
            // xValues[max]. For example, with x {0, 0.5, 1} and input 0.75, it ends with min 1 and
            // max 2.
            if (input < this.xValues[mid]) {
                max = mid;
            } else {
                min = mid;
            }
        }

        final float xRange = this.xValues[max] - this.xValues[min];
        // Equal neighbouring x values would divide by zero, so the left y value is returned
        // instead.
        if (xRange == 0) {
            return this.yValues[min];
        }

        final float yRange = this.yValues[max] - this.yValues[min];
        float fraction = (input - this.xValues[min]) / xRange;
        // Continuing the example with y {0, 0.8, 1}: fraction is 0.5, so the result is 0.8 + 0.5 ×
        // 0.2 = 0.9.
        return this.yValues[min] + (fraction * yRange);
    }
}
