package com.sydaren.mobile.impl;

/**
 * Marker annotation with no members.
 */
public @interface ListenerMarker
{

}
