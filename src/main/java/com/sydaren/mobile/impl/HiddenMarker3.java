/*
 * Declares an empty package-private interface annotated with ApiLevelMarker.
 */
package com.sydaren.mobile.impl;

@ApiLevelMarker
interface HiddenMarker3
{
}
