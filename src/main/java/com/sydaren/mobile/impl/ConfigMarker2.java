/*
 * Package-private marker interface with no members, carrying the ApiLevelMarker annotation.
 */
package com.sydaren.mobile.impl;

@ApiLevelMarker
interface ConfigMarker2 {
}
