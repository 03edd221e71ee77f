package com.sydaren.mobile.impl;

/**
 * Final and empty, with no members besides the implicit constructor.
 */
public final class UtilityHolder {
}
