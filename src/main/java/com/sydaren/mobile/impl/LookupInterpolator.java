/*
 * Maps an input to an output by piecewise-linear interpolation over parallel xValues and yValues
 * tables, finding the segment by binary search; inputs at or beyond 0 and 1 return exactly 0 or 1.
 */
package com.sydaren.mobile.impl;

import android.view.animation.Interpolator;

class LookupInterpolator implements Interpolator {
    public float[] xValues;
    public float[] yValues;

    @Override
    public float getInterpolation(float input) {
        if (input <= 0.0F) {
            return 0.0F;
        }

        if (input >= 1.0F) {
            return 1.0F;
        }

        // Assumes xValues ascending with at least two entries and yValues at least as long. With
        // x={0,0.5,1}, y={0,0.8,1} and input 0.25, mid=1 sets high=1, the loop stops, and the
        // result is 0+0.25/0.5*0.8=0.4.
        int high = xValues.length - 1;
        int low = 0;

        // Binary search for the segment that contains the input
        while ((high - low) > 1) {
            int mid = (low + high) / 2;

            if (input < xValues[mid]) {
                high = mid;
            }
            else {
                low = mid;
            }
        }

        float loX = xValues[low];
        float hiX = xValues[high];
        float width = hiX - loX;

        // Duplicate x entries give a zero-width segment, whose lower y is returned instead of
        // dividing by zero.
        if (width == 0.0F) {
            return yValues[low];
        }

        return yValues[low] + ((input - loX) / width * (yValues[high] - yValues[low]));
    }
}
