/*
 * Empty internal interface carrying only the ApiMarker annotation.
 */
package com.sydaren.mobile.impl

@ApiMarker
internal interface Marker4
