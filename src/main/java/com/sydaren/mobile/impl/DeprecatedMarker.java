/*
 * Public marker interface with no members, flagged deprecated so uses draw compiler warnings.
 */
package com.sydaren.mobile.impl;

@Deprecated
public interface DeprecatedMarker {
}
