/*
 * Groups resource-id tables by kind in nested classes. Only StyleableIds holds data, as nine
 * public, static, non-final int arrays of attribute ids, each listed in ascending order.
 */
package com.sydaren.mobile.impl;

public final class ThemeResourceIds {
    public static final class IdResIds {

    }

    public static final class IntegerResIds {
    }

    public static final class StringResIds {
    }

    public static final class AnimResIds {
    }

    public static final class AttrResIds {
    }

    public static final class ColorResIds {
    }

    public static final class DimenResIds {
    }

    public static final class DrawableResIds {
    }

    public static final class MenuResIds {
    }

    public static final class LayoutResIds {
    }

    public static final class StyleableIds {
        public static int[] sectionAttrs = {2130969748, 2130969838};
        /**
         * itemAttrs, groupAttrs, viewAttrs, colorAttrs and sizeAttrs hold the same ids as
         * cardAttrs, chipAttrs, tabAttrs, sheetAttrs and badgeAttrs in LayoutResourceIds, but as
         * separate arrays, so changing one set leaves the other untouched.
         */
        public static int[] itemAttrs = {16843173, 16843551, 16844359, 2130968628, 2130969341};
        public static int[] groupAttrs = {2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209,
                2130969210};
        public static int[] viewAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969201, 2130969211, 2130969212,
                2130969213, 2130970158};
        /**
         * Every id in this array also appears in groupAttrs or viewAttrs.
         */
        public static int[] pairAttrs = {2130969209, 2130969210, 2130969212};
        public static int[] colorAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051};
        public static int[] sizeAttrs = {16843173, 16844052};
        public static int[] flagAttrs = {2130968807, 2130969277, 2130969278};
        public static int[] labelAttrs = {2130968740, 2130968889, 2130969774};
    }
}
