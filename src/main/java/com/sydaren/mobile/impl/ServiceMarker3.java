/*
 * Empty package-private interface whose only content is the ListenerMarker annotation.
 */
package com.sydaren.mobile.impl;

@ListenerMarker
interface ServiceMarker3 {
}
