/*
 * Empty class annotated with ApiLevelMarker and Marker22, with a no-argument constructor.
 */
package com.sydaren.mobile.impl;

@ApiLevelMarker
@Marker22
public class AnnotatedMarker3 {
    public AnnotatedMarker3() {
    }
}
