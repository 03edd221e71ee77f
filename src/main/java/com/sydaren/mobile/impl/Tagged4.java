/*
 * Declares an empty public interface annotated with ConstantsMarker.
 */
package com.sydaren.mobile.impl;

@ConstantsMarker
public interface Tagged4
{
}
