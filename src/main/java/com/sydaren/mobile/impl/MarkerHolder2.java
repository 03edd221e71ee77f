/*
 * Empty class whose only content is its two annotations, ApiLevelMarker and ClassMarker2.
 */
package com.sydaren.mobile.impl;

@ApiLevelMarker
@ClassMarker2
public class MarkerHolder2 {
}
