package com.sydaren.mobile.impl;

/**
 * Final with no members; it cannot be extended.
 */
public final class ReservedHolder {
}
