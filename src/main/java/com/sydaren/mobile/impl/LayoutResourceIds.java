/*
 * Groups resource-id tables by kind in nested classes. Only StyleableIdsB holds data, as five int
 * arrays of attribute ids. The arrays are public, static and non-final, so any code can replace or
 * modify them, and each array lists its ids in ascending order.
 */
package com.sydaren.mobile.impl;

public final class LayoutResourceIds {
    public static final class ColorResIdsB {
    }

    public static final class AttrResIdsB {
    }

    public static final class DrawableResIdsB {
    }

    public static final class IdResIdsB {
    }

    public static final class AnimResIdsB {
    }

    public static final class IntegerResIdsB {
    }

    public static final class MenuResIdsB {
    }

    public static final class LayoutResIdsB {
    }

    public static final class DimenResIdsB {
    }

    public static final class StyleableIdsB {
        public static int[] cardAttrs = {16843173, 16843551, 16844359, 2130968628, 2130969341};
        public static int[] chipAttrs = {2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209,
                2130969210};
        public static int[] tabAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969201, 2130969211, 2130969212,
                2130969213, 2130970158};
        public static int[] sheetAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051};
        /**
         * Both this array and cardAttrs begin with the same id.
         */
        public static int[] badgeAttrs = {16843173, 16844052};
    }
}
