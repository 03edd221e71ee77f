/*
 * Final KeyProvider implementation with no members, marked with ConstantsMarker.
 */
package com.sydaren.mobile.impl;

@ConstantsMarker
public final class ConfigurableMarker2 implements KeyProvider {
}
