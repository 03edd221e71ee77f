/*
 * Declares a class with no members, annotated only with ApiLevelMarker.
 */
package com.sydaren.mobile.impl

@ApiLevelMarker
class NoopModifier
