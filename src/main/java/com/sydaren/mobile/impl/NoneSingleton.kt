/*
 * Declares a member-less singleton implementing MarkerType, tagged ObjectMarker.
 */
package com.sydaren.mobile.impl

@ObjectMarker
internal object NoneSingleton : MarkerType
