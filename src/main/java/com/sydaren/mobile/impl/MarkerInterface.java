/*
 * Declares a package-private empty interface carrying the ApiLevelMarker annotation.
 */
package com.sydaren.mobile.impl;

@ApiLevelMarker
interface MarkerInterface {
}
