/*
 * Declares an empty final class marked deprecated, with no fields or methods.
 */
package com.sydaren.mobile.impl;

@Deprecated()
public final class LegacyMarker {

}
