package com.sydaren.mobile.impl;

/**
 * Final and empty; it carries only the EmptyMarker23 annotation.
 */
@EmptyMarker23
public final class ClassMarker2Holder {
}
