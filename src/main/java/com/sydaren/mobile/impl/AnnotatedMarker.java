/*
 * Declares an empty concrete class that carries the ClassMarker and ApiLevelMarker annotations.
 */
package com.sydaren.mobile.impl;

@ClassMarker
@ApiLevelMarker
public class AnnotatedMarker {
}
