/*
 * Holds a scale factor, a pivot and a translation in final fields. Values are set through a
 * mutable Builder whose setters return the builder, so calls can be chained.
 */
package com.sydaren.mobile.impl;

public class ScaleTransform {
    /**
     * Instance built from the builder defaults.
     */
    public static final ScaleTransform IDENTITY = new Builder()
            .setScale(1f)
            .setPivot(0f, 0f)
            .setTranslation(1f, 1f)
            .build();

    public final float scale;

    public final Vector2 pivot;

    public final Vector2 translation;

    public ScaleTransform(float scale, Vector2 pivot, Vector2 translation) {
        this.scale = scale;
        this.pivot = pivot;
        this.translation = translation;
    }

    public float getScale() {
        return scale;
    }

    public Vector2 getPivot() {
        return pivot;
    }

    public Vector2 getTranslation() {
        return translation;
    }

    public static final class Builder {
        public float scale;

        public Vector2 pivot;

        public Vector2 translation;

        /**
         * The defaults are scale 1, pivot (0, 0) and translation (1, 1), the same values that
         * IDENTITY sets explicitly.
         */
        public Builder() {
            Float one = 1.0F;
            scale = 1f;
            Float zero = 0.0F;
            pivot = Vector2.of(zero, zero);
            translation = Vector2.of(one, one);
        }

        public ScaleTransform.Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        /**
         * Each setter replaces the whole value, so if a setter is called twice only the last call
         * counts.
         */
        public Builder setPivot(float x, float y) {
            this.pivot = Vector2.of(x, y);
            return this;
        }

        public Builder setTranslation(float x, float y) {
            this.translation = Vector2.of(x, y);
            return this;
        }

        /**
         * Takes the current values. The builder can still be changed and built again, and the
         * Vector2 instances are passed on by reference.
         */
        public ScaleTransform build() {
            return new ScaleTransform(scale, pivot, translation);
        }
    }
}
