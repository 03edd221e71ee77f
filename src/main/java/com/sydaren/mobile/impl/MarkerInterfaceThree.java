/*
 * Declares an empty annotated interface with no methods.
 */
package com.sydaren.mobile.impl;

@DoNotInlineMarker
public interface MarkerInterfaceThree {
}
