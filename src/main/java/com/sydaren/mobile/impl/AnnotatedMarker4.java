/*
 * An empty class that only carries the two marker annotations.
 */
package com.sydaren.mobile.impl;

@TypeMarker
@ClassMarker2
public class AnnotatedMarker4 {
}
