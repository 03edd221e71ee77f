/*
 * A second package-private, memberless interface carrying the ApiLevelMarker annotation.
 */
package com.sydaren.mobile.impl;

@ApiLevelMarker
interface ApiMarkedAlt {
}
