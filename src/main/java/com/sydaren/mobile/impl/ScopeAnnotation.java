/*
 * Marker annotation with no members; without @Retention it keeps class retention, so runtime
 * reflection cannot see it.
 */
package com.sydaren.mobile.impl;

@ScopeMarker
public @interface ScopeAnnotation {
}
