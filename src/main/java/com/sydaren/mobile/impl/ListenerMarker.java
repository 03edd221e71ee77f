package com.sydaren.mobile.impl;

/**
 * Marker interface with no members.
 */
public interface ListenerMarker
{

}
