/*
 * A package-private marker interface with no members, annotated with TypeMarker.
 */
package com.sydaren.mobile.impl;

@TypeMarker
interface HiddenMarker {
}
