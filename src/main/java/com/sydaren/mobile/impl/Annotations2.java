/*
 * Holds one empty nested static class that carries the GroupMarker annotation.
 */
package com.sydaren.mobile.impl;

public final class Annotations2 {

    @GroupMarker
    public static class Annotated {

    }
}
