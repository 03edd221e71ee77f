/*
 * Empty class whose only content is its two marker annotations.
 */
package com.sydaren.mobile.impl;

@ClassMarker2
@ApiLevelMarker
public class AnnotatedStub {
}
