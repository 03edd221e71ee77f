/*
 * Declares an interface with no members, annotated with ListenerMarker.
 */
package com.sydaren.mobile.impl;

@ListenerMarker
public interface ConfigurableMarker {
}
