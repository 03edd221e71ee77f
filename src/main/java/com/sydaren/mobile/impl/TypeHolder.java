/*
 * Final holder for one nested class, Tag, which is marked with GroupMarker and otherwise empty.
 */
package com.sydaren.mobile.impl;

public final class TypeHolder {

    @GroupMarker
    public static class Tag {
    }
}
