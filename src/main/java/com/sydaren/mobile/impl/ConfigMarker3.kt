/*
 * A marker interface carrying MarkerAnnotation; it declares no members.
 */
package com.sydaren.mobile.impl

@MarkerAnnotation
interface Marker3
