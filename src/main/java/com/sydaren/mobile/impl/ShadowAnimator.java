/*
 * Drives a drop shadow from five animated values created from a ShadowFactory: color, opacity,
 * angle, distance and size. The constructor subscribes itself to each animation and hands each one
 * to the host, and every update is relayed to the outer listener. createShadow reads the current
 * values and turns them into a ShadowPaint with blur, offset and ARGB color, mapped through the
 * given matrix and then through the inverse of the host's own transform. The set methods install
 * value callbacks on the animations.
 */
package com.sydaren.mobile.impl;

import android.graphics.Color;
import android.graphics.Matrix;

public class ShadowAnimator implements AnimationSource.AnimationListener {

    public final AnimationHost animationHost;
    public final AnimationSource.AnimationListener listener;
    /**
     * Built from the factory's opacity rather than a blur value; createShadow divides it by 255
     * when scaling alpha.
     */
    public final AnimatedValue blurAnimation;
    public final AnimatedValue angleAnimation;
    public final AnimatedValue distanceAnimation;
    public final AnimatedValue sizeAnimation;
    public final AnimationSource colorAnimation;

    /**
     * Created lazily on the first createShadow call and reused afterwards, so later frames
     * allocate no new Matrix.
     */
    public Matrix inverseMatrix;

    public ShadowAnimator(AnimationSource.AnimationListener outerListener, AnimationHost element, ShadowFactory shadowFactory) {
        this.listener = outerListener;
        animationHost = element;
        colorAnimation = shadowFactory.getColor().createAnimation();
        colorAnimation.addUpdateListener(this);
        element.addAnimation(colorAnimation);

        blurAnimation = shadowFactory.getOpacity().createAnimation();
        blurAnimation.addUpdateListener(this);
        element.addAnimation(blurAnimation);

        angleAnimation = shadowFactory.getAngle().createAnimation();
        angleAnimation.addUpdateListener(this);
        element.addAnimation(angleAnimation);

        distanceAnimation = shadowFactory.getDistance().createAnimation();
        distanceAnimation.addUpdateListener(this);
        element.addAnimation(distanceAnimation);

        sizeAnimation = shadowFactory.getSize().createAnimation();
        sizeAnimation.addUpdateListener(this);
        element.addAnimation(sizeAnimation);
    }

    @Override
    public void onAnimationChanged() {
        listener.onAnimationChanged();
    }

    public ShadowPaint createShadow(Matrix transformMatrix, int alpha) {
        // Degrees to radians
        float angle = angleAnimation.getFloatValue() * 0.017453292F;
        final float distance = (Float) distanceAnimation.getValue();

        // Angle 0 with distance 10 gives offset (0, −10), and 90 degrees gives (10, about 0),
        // since cos(a + PI) equals −cos(a).
        float shadowOffsetX = distance * (float) Math.sin(angle);
        float shadowOffsetY = distance * (float) Math.cos(angle + Math.PI);

        final float size = (Float) sizeAnimation.getValue();
        // The blur sigma is a third of the animated size; for example, size 12 gives 3.96.
        float sigma = size * 0.33f;

        final int color = (Integer) colorAnimation.getValue();

        // The opacity, on a 0..255 scale, scales the caller's alpha. For example, alpha 200 at
        // opacity 127.5 (50 percent through setOpacity) gives round(100.0) = 100.
        final int baseAlpha = Math.round(alpha * (Float) blurAnimation.getValue() / 255f);
        // Only the alpha channel of the animated color is replaced; its RGB values are kept.
        final int argb = Color.argb(baseAlpha, Color.red(color), Color.green(color), Color.blue(color));

        final ShadowPaint newShadow = new ShadowPaint(sigma, shadowOffsetX, shadowOffsetY, argb);
        newShadow.applyMatrix(transformMatrix);
        if (inverseMatrix == null) {
            inverseMatrix = new Matrix();
        }
        // A new Matrix starts as the identity, and Android's invert leaves the target as it was
        // when the host matrix is singular.
        animationHost.transform.getMatrix().invert(inverseMatrix);
        newShadow.applyMatrix(inverseMatrix);
        return newShadow;
    }

    public void setColor(ValueAccessor<Integer> idProvider) {
        colorAnimation.setValueCallback(idProvider);
    }

    public void setBlur(ValueAccessor<Float> sVGValue) {
        angleAnimation.setValueCallback(sVGValue);
    }

    public void setAngle(ValueAccessor<Float> rotationRetriever) {
        distanceAnimation.setValueCallback(rotationRetriever);
    }

    /**
     * Null clears the callback. Otherwise the percent result is rescaled to 0..255 to match
     * createShadow's divide by 255, for example 50 becomes 127.5, and a null result stays null.
     */
    public void setOpacity(ValueAccessor<Float> opacityGetter) {
        if (opacityGetter == null) {
            blurAnimation.setValueCallback(null);
        } else {
            blurAnimation.setValueCallback(new ValueAccessor<Float>() {
                @Override
                public Float getValue(ValueReceiver progressHolder) {
                    final Float opacity = opacityGetter.getValue(progressHolder);
                    if (opacity == null) {
                        return null;
                    }
                    // Percent to 0..255
                    return opacity * 2.55F;
                }
            });
        }
    }

    public void setSize(ValueAccessor<Float> alphaProvider) {
        sizeAnimation.setValueCallback(alphaProvider);
    }
}
