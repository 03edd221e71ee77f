/*
 * Package-private interface with no members, carrying only the ListenerMarker annotation.
 */
package com.sydaren.mobile.impl;

@ListenerMarker
interface ComponentMarker2 {
}
