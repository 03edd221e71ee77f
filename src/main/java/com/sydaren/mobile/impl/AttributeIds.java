package com.sydaren.mobile.impl;

/**
 * Attribute identifier constants.
 */
public final class AttributeIds {

    /**
     * An attribute set containing the orientation attribute.
     */
    public static final class OrientationAttrs {
        /**
         * Denotes the attribute array.
         */
        public static int[] attrs = new int[]{
                android.R.attr.orientation
        };
        /**
         * Denotes the index of the {@link android.R.attr#orientation} attribute in the orientation attribute array.
         */
        public static int attrIndex = 0;
    }
}
