package com.sydaren.mobile.impl;

/**
 * Final and empty; it declares no members and cannot be subclassed.
 */
@GroupMarker
public final class ConstantsHolder {
}
