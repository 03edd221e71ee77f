/*
 * Declares a package-private empty interface annotated with ApiLevelMarker.
 */
package com.sydaren.mobile.impl;

@ApiLevelMarker
interface SealedMarker {
}
