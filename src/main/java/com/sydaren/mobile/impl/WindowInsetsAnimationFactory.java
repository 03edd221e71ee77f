/*
 * Builds a platform WindowInsetsAnimation, a class available from Android API level 30, passing
 * the type mask, interpolator and duration in milliseconds unchanged to its constructor.
 */
package com.sydaren.mobile.impl;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class WindowInsetsAnimationFactory {
    public static WindowInsetsAnimation createWindowInsetsAnimation(
            int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }
}
