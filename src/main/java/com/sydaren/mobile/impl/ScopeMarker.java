package com.sydaren.mobile.impl;

/**
 * Marker annotation with no members (the shrinker left it as an interface over Annotation).
 */
public @interface ScopeMarker {
}
