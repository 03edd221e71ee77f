package com.sydaren.mobile.impl;

/**
 * Package-private and empty, so only types in this package can implement it.
 */
@ApiLevelMarker
interface SealedMarker {
}
