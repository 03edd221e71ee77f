/*
 * Declares an empty package-private interface that carries the ApiLevelMarker annotation.
 */
package com.sydaren.mobile.impl;

@ApiLevelMarker
interface Marker6 {
}
