/*
 * Groups two empty static classes, one of them nested, each annotated with GroupMarker.
 */
package com.sydaren.mobile.impl;

public final class GroupMarkers {

    @GroupMarker
    public static class Group {
    }

    public static final class Nested {
        @GroupMarker
        public static class Inner {

        }
    }
}
