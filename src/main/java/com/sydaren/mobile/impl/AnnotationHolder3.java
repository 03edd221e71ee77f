/*
 * Holds one empty nested static class annotated with GroupMarker, and nothing more.
 */
package com.sydaren.mobile.impl;

public final class AnnotationHolder3 {

    @GroupMarker
    public static class MarkedType {
    }
}
