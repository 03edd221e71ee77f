/*
 * Immutable bundle of stroke settings, set once in the constructor and read through getters, that
 * acts as a RendererFactory by wrapping itself in a ColoredLayer. Nested enums map its cap and
 * join values onto Android Paint.Cap and Paint.Join constants for drawing.
 */
package com.sydaren.mobile.impl;

import android.graphics.Paint;

import java.util.List;

public class StrokeStyle implements RendererFactory {

    public enum StrokeCap {
        BUTT,
        ROUND,
        UNKNOWN;

        /**
         * Builds a fresh array in declaration order on each call, so changing it affects no other
         * caller.
         */
        public static StrokeCap[] allCaps() {
            return new StrokeCap[]{BUTT, ROUND, UNKNOWN};
        }

        public Paint.Cap toPaintCap() {
            StrokeCap strokeCap = BUTT;
            // BUTT and ROUND map directly; UNKNOWN falls back to Paint.Cap.SQUARE.
            return this == strokeCap ? Paint.Cap.BUTT : this == ROUND ? Paint.Cap.ROUND : Paint.Cap.SQUARE;
        }
    }

    public enum StrokeJoin {
        MITER,
        ROUND,
        BEVEL;

        public static StrokeJoin[] allJoins() {
            // Builds a fresh array in declaration order on each call.
            return new StrokeJoin[]{MITER, ROUND, BEVEL};
        }

        /**
         * Each test is an identity comparison, so checking BEVEL, MITER, then ROUND does not
         * change the result for any constant.
         */
        public Paint.Join toPaintJoin() {
            StrokeJoin strokeJoin = BEVEL;
            if (this == strokeJoin) {
                return Paint.Join.BEVEL;
            }
            StrokeJoin strokeJoin2 = MITER;
            if (this == strokeJoin2) {
                return Paint.Join.MITER;
            }
            StrokeJoin strokeJoin3 = ROUND;
            if (this == strokeJoin3) {
                return Paint.Join.ROUND;
            }
            return null;
        }
    }

    /**
     * Arguments are stored as given with no null checks; the list is kept by reference, so later
     * changes to it show through getDashPattern.
     */
    public StrokeStyle(String str, FillStyle fillStyle, List list, ColorValue colorValue, ShaderValue shaderValue, FillStyle fillStyle2, StrokeCap strokeCap, StrokeJoin strokeJoin, float f, boolean z) {
        this.name = str;
        this.fill = fillStyle;
        this.dashPattern = list;
        this.color = colorValue;
        this.shader = shaderValue;
        this.strokeFill = fillStyle2;
        this.cap = strokeCap;
        this.join = strokeJoin;
        this.width = f;
        this.antiAlias = z;
    }

    @Override
    public Painter2 createRenderer(DrawContext drawContext, ViewState2 viewState2, AnimationHost animationHost) {
        // Creates a new ColoredLayer on each call, passing this style; viewState2 is not used.
        return new ColoredLayer(drawContext, animationHost, this);
    }

    public StrokeCap getCap() {
        return this.cap;
    }

    public ColorValue getColor() {
        return this.color;
    }

    public FillStyle getFill() {
        return this.fill;
    }

    public StrokeJoin getJoin() {
        return this.join;
    }

    public List getDashPattern() {
        return this.dashPattern;
    }

    public float getWidth() {
        return this.width;
    }

    public String getName() {
        return this.name;
    }

    public ShaderValue getShader() {
        return this.shader;
    }

    public FillStyle getStrokeFill() {
        return this.strokeFill;
    }

    public boolean isAntiAlias() {
        return this.antiAlias;
    }

    /**
     * fill comes from the second constructor argument and strokeFill from the sixth, both of type
     * FillStyle.
     */
    public final FillStyle fill;
    /**
     * Raw list shared with whoever passed it to the constructor.
     */
    public final List dashPattern;
    public final ColorValue color;
    public final ShaderValue shader;
    public final FillStyle strokeFill;
    public final StrokeCap cap;
    public final StrokeJoin join;
    public final float width;
    public final String name;
    public final boolean antiAlias;
}
