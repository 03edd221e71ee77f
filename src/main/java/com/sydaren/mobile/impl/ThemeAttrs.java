/*
 * Groups static int arrays under nested holder classes; only StyleableAttrs has members, and the
 * other nine nested classes are empty.
 */
package com.sydaren.mobile.impl;

public final class ThemeAttrs {

    public static final class ColorAttrs {
    }

    public static final class IdAttrs {
    }

    public static final class IntegerAttrs {
    }

    public static final class BooleanAttrs {
    }

    public static final class FontAttrs {
    }

    public static final class DrawableAttrs {
    }

    public static final class AnimationAttrs {
    }

    public static final class LayoutAttrs {
    }

    public static final class DimensionAttrs {
    }

    /**
     * Each array lists its values in ascending order, and some values recur: spinnerAttrs reuses
     * two entries of viewAttrs and one of listAttrs, and textAttrs and panelAttrs both start with
     * 16843173.
     */
    public static final class StyleableAttrs {
        public static int sliderAttrs[] = { 2130969748, 2130969838 };
        public static int textAttrs[] = { 16843173, 16843551, 16844359, 2130968628, 2130969341 };
        public static int viewAttrs[] = { 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210 };
        public static int listAttrs[] = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969201, 2130969211, 2130969212, 2130969213, 2130970158 };
        public static int spinnerAttrs[] = { 2130969209, 2130969210, 2130969212 };
        public static int imageAttrs[] = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        public static int panelAttrs[] = { 16843173, 16844052 };
    }

}
