/*
 * Package-private empty interface annotated with ApiLevelMarker that declares no methods.
 */
package com.sydaren.mobile.impl;

@ApiLevelMarker
interface PackageMarker2 {
}
