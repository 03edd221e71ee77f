/*
 * AutoValue type that exposes alpha, red, green and blue floats as a ColorStop. The of factory
 * returns a ColorStopImpl built from the four values in alpha, red, green, blue order.
 */
package com.sydaren.mobile.impl;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class Quad implements ColorStop {
    public static ColorStop of(float alpha, float red, float green, float blue) {
        return new ColorStopImpl(alpha, red, green, blue);
    }

    @Override
    abstract public float getAlpha();

    @Override
    abstract public float getRed();

    @Override
    abstract public float getGreen();

    abstract public float getBlue();
}
