/*
 * Declares an empty public class that carries the ApiLevelMarker and ClassMarker2 annotations.
 */
package com.sydaren.mobile.impl;

@ApiLevelMarker
@ClassMarker2
public class AnnotatedMarker5
{
}
