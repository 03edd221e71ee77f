/*
 * Holds three empty nested static classes, each annotated with GroupMarker.
 */
package com.sydaren.mobile.impl;

public final class AnnotatedTypes {
    @GroupMarker
    public static class Primary {
    }

    @GroupMarker
    public static class Secondary {
    }

    @GroupMarker
    public static class Tertiary {
    }
}
